/*
 * Shares one AMap location client among several business callers and passes its updates on to
 * registered listeners. startLocation records the caller's name and builds and starts the client
 * only when none is running. stopLocation drops the name and, once no names remain, stops and
 * destroys the client, so each caller must pair a start with a stop under the same name. Each
 * callback becomes the last location, goes to LocationStats, then reaches each listener, throttled
 * per business scene to at least one second apart. The client option is created lazily once and
 * reused, so an interval set before any client exists is applied when one is built.
 */
package com.cytavel.map.location;

import android.app.Notification;
import android.content.Context;
import android.location.Location;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.CoordinateConverter;
import com.cytavel.map.location.stats.LocationStats;
import com.cytavel.mapbundle.location.LocationClientProvider;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

public class LocationManager2 implements AMapLocationListener {
    private static final String TAG = "LocationManager";

    private Context context;
    /**
     * Copy-on-write, so onLocationChanged iterates a snapshot and listeners can be added or
     * removed during dispatch without a ConcurrentModificationException.
     */
    private List<BusinessLocationListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Names of callers that still want updates; as a set, starting twice under one name counts
     * once and a single stop removes it.
     */
    private Set<String> activeRequests = new CopyOnWriteArraySet<>();
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;

    private AMapLocation lastLocation;
    /**
     * Time of the last successful delivery per business scene, in epoch milliseconds; a missing
     * scene counts as 0, so its first update always passes the throttle.
     */
    private Map<String, Long> lastReportTimes = new HashMap<>();

    private LocationManager2() {

    }

    private static class LocationManagerHolder {
        /**
         * Holder idiom: the instance is built on the first getInstance call, and JVM class
         * initialization makes that happen once even across threads.
         */
        private static final LocationManager2 INSTANCE = new LocationManager2();
    }

    public static LocationManager2 getInstance() {
        return LocationManagerHolder.INSTANCE;
    }


    private void prepareLocationClient(Context ctx) {
        if (locationClient == null) {
            // Uses the application context, so the client does not hold on to the caller's
            // Activity.
            this.locationClient = LocationClientProvider.createClient(ctx.getApplicationContext());
            // When the provider returns null, nothing is wired and startLocation then starts
            // nothing; a later start tries again.
            if(locationClient == null){
                return;
            }
            locationClient.setLocationListener(this);
            ensureOption();
            // The option is applied before startLocation, so the first fixes already use it.
            locationClient.setLocationOption(locationOption);

            LocationStats.getInstance().onEvent("prepareLocationClient", "prepareLocationClient");
        }
    }


    public void setInterval(long interval){
        ensureOption();
        locationOption.setInterval(interval);
        // Without a client the change is only stored; prepareLocationClient applies it later
        // because ensureOption keeps an existing option instead of rebuilding it.
        if (locationClient != null) {
            locationClient.setLocationOption(locationOption);
        }
        LocationStats.getInstance().onEvent("setInterval", interval + "");
    }

    public synchronized void startLocation(Context ctx, String reqBusinessName) {
        //add task
        activeRequests.add(reqBusinessName);

        // A client that is already running is left alone; the call then only registers the name.
        if (locationClient == null || !locationClient.isStarted()) {
            prepareLocationClient(ctx);
            if (locationClient != null) {
                locationClient.startLocation();
            }
        }
        LocationStats.getInstance().onEvent("startLocation", reqBusinessName);
    }

    public synchronized void stopLocation(String reqBusinessName) {
        //remove task
        activeRequests.remove(reqBusinessName);
        // Other callers still need updates, so return early without stopping and without logging
        // the stats event.
        if (!activeRequests.isEmpty()) return;

        if (locationClient != null) {
            locationClient.stopLocation();
            // Destroying rather than only stopping means the next startLocation builds a fresh
            // client, which gets the stored option again.
            destroyClient();
        }
        LocationStats.getInstance().onEvent("stopLocation", reqBusinessName);
    }

    public void destroyClient() {
        if (locationClient != null) {
            locationClient.onDestroy();
            locationClient = null;
        }
    }

    /**
     * 判断是否在国内
     *
     * @param location 定位
     * @return 是否在国内
     */
    public boolean isInChina(Location location) {
        if (null == location) {
            return false;
        }
        return CoordinateConverter.isAMapDataAvailable(location.getLatitude(), location.getLongitude());
    }

    public AMapLocation getLastLocation() {
        return lastLocation;
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        if (null == location) {
            return;
        }
        // Stored before the error check, so getLastLocation can return a failed fix with a nonzero
        // error code.
        lastLocation = location;
        LocationStats.getInstance().reportLocation(location);

        List<BusinessLocationListener> tmpListeners = listeners;
        if (tmpListeners == null)
            return;

        try {
            for (BusinessLocationListener listener : tmpListeners) {
                String businessScene = listener.getBusinessOption().getBusinessScene();
                Long reportInterval = listener.getBusinessOption().getInterval();
                // Clamps to at least 1000 ms: an interval of 500 becomes 1000, while 3000 stays
                // 3000.
                reportInterval = (reportInterval > 1000) ? listener.getBusinessOption().getInterval() : 1000;
                // Keyed by scene, not by listener: when two listeners share a scene, the first
                // one's delivery updates the time, so the second is skipped in the same callback.
                Long lastReportTime = lastReportTimes.get(businessScene);
                if (lastReportTime == null) lastReportTime = 0L;

                if (System.currentTimeMillis() - lastReportTime >= reportInterval) {
                    try {
                        if (location.getErrorCode() == 0) {
                            listener.onLocationChanged(location);
                            // Only successes update the time, so once the interval has passed,
                            // failures reach the listener on every callback until a success
                            // arrives.
                            lastReportTimes.put(businessScene, System.currentTimeMillis());
                        } else {
                            String errText = "定位失败," + location.getErrorCode() + ": " + location.getErrorInfo();
                            listener.onLocationFail(location.getErrorCode(), location.getErrorInfo());
                            Log.e(TAG, errText);
                        }
                    } catch (Exception e) {
                        // Caught per listener, so one throwing listener does not stop delivery to
                        // the rest.
                        Log.e(TAG, "location changed", e);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addListener(BusinessLocationListener l) {
        if (l == null)
            return;

        Log.i("onLocationChanged", "addLocationChangedListener:" + l.getClass().getName());

        // Duplicates are detected with equals; adding the same listener twice keeps a single
        // entry.
        if (!listeners.contains(l)) {
            listeners.add(l);
        }
    }

    public void removeListener(BusinessLocationListener l) {
        if (l == null)
            return;
        if (listeners == null) {
            return;
        }
        listeners.remove(l);
    }

    private void ensureOption() {
        if (locationOption == null) {
            locationOption = new AMapLocationClientOption();
            // High-accuracy mode and a 1000 ms interval are defaults set only when the option is
            // first created; setInterval later overrides the interval.
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式为高精度
            locationOption.setInterval(1000);//设置定位间隔
        }
    }

    public void enableBackgroundLocation(int notificationId, Notification notification) {
        // Does nothing until startLocation has created a client; after stopLocation destroys it,
        // nothing here re-applies the setting to a new client.
        if (locationClient != null) {
            locationClient.enableBackgroundLocation(notificationId, notification);
            LocationStats.getInstance().onEvent("enableBackgroundLocation", "true");
        }
    }

    public void disableBackgroundLocation() {
        if (locationClient != null) {
            locationClient.disableBackgroundLocation(true);
            LocationStats.getInstance().onEvent("enableBackgroundLocation", "false");
        }
    }

}
