// Stand-in for the AMap 3D map SDK (com.amap.api:3dmap), whose native engine runs only on a device.
// Only the members the project calls; the bodies are this project's own.
package com.amap.api.maps;

import android.content.Context;
import android.util.AttributeSet;

/** A map view (a SurfaceView in the SDK). */
public class MapView extends MapEngineView {
    public MapView(Context context) {
        super(context, null, 0, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs, 0, null);
    }

    public MapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle, null);
    }

    public MapView(Context context, AMapOptions options) {
        super(context, null, 0, options);
    }
}
