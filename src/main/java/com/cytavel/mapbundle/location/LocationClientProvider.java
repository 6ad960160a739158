/*
 * Wraps AMapLocationClient construction in a catch-all, so any exception becomes a logged error
 * and a null result instead of reaching the caller.
 */
package com.cytavel.mapbundle.location;

import android.content.Context;
import android.util.Log;

import com.amap.api.location.AMapLocationClient;

/**
 * Creates the AMap location client. The app gives the privacy consent at start (AppInitializer);
 * without it, or on any other failure, the client cannot be built and null is returned.
 */
public class LocationClientProvider {
    private static final String TAG = "LocationClientProvider";

    public static AMapLocationClient createClient(Context context) {
        try {
            return new AMapLocationClient(context);
        } catch (Exception e) {
            // Logged under TAG with the stack trace; callers must check the result for null.
            Log.e(TAG, "create location client", e);
            return null;
        }
    }
}
