// Stand-in for the AMap 3D map SDK (com.amap.api:3dmap), whose native engine runs only on a device.
// Only the members the project calls; the bodies are this project's own.
package com.amap.api.maps;

import android.content.Context;

/** Keeps the application context of the map SDK; each map view made sets it (the latest application, e.g. under tests). */
public final class MapsInitializer {
    static Context context;

    /** BitmapDescriptorFactory reads resources, assets and files through this context. */
    public static Context getContext() {
        return context;
    }
}
