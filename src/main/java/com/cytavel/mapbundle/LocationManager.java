package com.cytavel.mapbundle;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.cytavel.map.location.LocationManager2;

/**
 * The app's shared location manager, over LocationManager2's shared client.
 */
public class LocationManager {

    private static volatile LocationManager instance;

    private LocationManager() {
    }

    public static void init() {
        getInstance();
    }

    public static LocationManager getInstance() {
        if (instance == null) {
            synchronized (LocationManager.class) {
                if (instance == null) {
                    instance = new LocationManager();
                }
            }
        }
        return instance;
    }

    public void startLocation(Context context, String tag) {
        LocationManager2.getInstance().startLocation(context, tag);
    }

    public void stopLocation(String tag) {
        LocationManager2.getInstance().stopLocation(tag);
    }

    public AMapLocation getLastLocation() {
        return LocationManager2.getInstance().getLastLocation();
    }
}
