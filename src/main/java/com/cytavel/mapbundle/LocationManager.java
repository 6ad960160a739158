/*
 * A singleton that connects map LocationSource listeners to LocationManager2. Each added listener
 * is wrapped in a BusinessLocationListener that forwards successful fixes to it. The wrapper is
 * kept in a map so that removal can find it. Starting, stopping and the last fix are passed
 * straight through to LocationManager2 by tag.
 */
package com.cytavel.mapbundle;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.LocationSource;
import com.cytavel.map.location.BusinessLocationListener;
import com.cytavel.map.location.BusinessOption;
import com.cytavel.map.location.LocationManager2;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app's shared location manager, over LocationManager2's shared client.
 */
public class LocationManager {

    /**
     * Being volatile lets the double-checked locking in getInstance hand a fully built instance to
     * other threads.
     */
    private static volatile LocationManager instance;

    /**
     * The business listener registered with LocationManager2 for each map listener. Each has its
     * own scene, since LocationManager2 throttles per scene.
     */
    private final Map<LocationSource.OnLocationChangedListener, BusinessLocationListener> listeners = new ConcurrentHashMap<>();

    private LocationManager() {
    }

    public static void init() {
        // Only creates the singleton early; it does not start locating.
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

    public void addLocationChangedListener(final LocationSource.OnLocationChangedListener listener) {
        // A null or already added listener is ignored, so one listener never gets two wrappers.
        if (listener == null || listeners.containsKey(listener)) {
            return;
        }
        final BusinessOption option = new BusinessOption("LocationManager" + System.identityHashCode(listener), 1000);
        BusinessLocationListener business = new BusinessLocationListener() {
            @Override
            public BusinessOption getBusinessOption() {
                return option;
            }

            @Override
            public void onLocationChanged(AMapLocation location) {
                listener.onLocationChanged(location);
            }

            @Override
            public void onLocationFail(int code, String message) {
            }
        };
        // The wrapper is stored before it is handed to LocationManager2.
        listeners.put(listener, business);
        LocationManager2.getInstance().addListener(business);
    }

    public void removeLocationChangedListener(LocationSource.OnLocationChangedListener listener) {
        if (listener != null) {
            // For a listener that was never added, remove returns null, and that null is what gets
            // passed on.
            LocationManager2.getInstance().removeListener(listeners.remove(listener));
        }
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
