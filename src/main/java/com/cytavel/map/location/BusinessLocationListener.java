/*
 * Lets one business caller take part in location updates: it gives its scene and interval, then
 * gets each fix or a failure code and message.
 */
package com.cytavel.map.location;

import com.amap.api.location.AMapLocation;

/**
 * A business caller of LocationManager2: it names its scene and interval, and receives the fixes
 * and failures.
 */
public interface BusinessLocationListener {
    BusinessOption getBusinessOption();

    void onLocationChanged(AMapLocation location);

    void onLocationFail(int code, String message);
}
