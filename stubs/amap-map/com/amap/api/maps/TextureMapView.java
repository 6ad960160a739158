// Stand-in for the AMap 3D map SDK (com.amap.api:3dmap), whose native engine runs only on a device.
// Only the members the project calls; the bodies are this project's own.
package com.amap.api.maps;

import android.content.Context;
import android.util.AttributeSet;

/** A map view drawn into a TextureView in the SDK. */
public class TextureMapView extends MapEngineView {
    public TextureMapView(Context context) {
        super(context, null, 0, null);
    }

    public TextureMapView(Context context, AttributeSet attrs) {
        super(context, attrs, 0, null);
    }

    public TextureMapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle, null);
    }

    public TextureMapView(Context context, AMapOptions options) {
        super(context, null, 0, options);
    }
}
