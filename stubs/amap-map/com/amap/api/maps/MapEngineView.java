// Stand-in for the AMap 3D map SDK (com.amap.api:3dmap), whose native engine runs only on a device.
// Only the members the project calls; the bodies are this project's own.
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * What MapView and TextureMapView share: the view holding one AMap. Its size is the projection's
 * size, touches on it go to the map, and after onCreate (once attached) the map reports loaded.
 */
abstract class MapEngineView extends FrameLayout {
    private final AMap map;

    MapEngineView(Context context, AttributeSet attrs, int defStyle, AMapOptions options) {
        super(context, attrs, defStyle);
        MapsInitializer.context = context.getApplicationContext();
        map = new AMap(this, options == null ? new AMapOptions() : options);
    }

    public AMap getMap() {
        return map;
    }

    /** Restores the camera saved by onSaveInstanceState; map-loaded follows once the view is attached. */
    public final void onCreate(Bundle savedInstanceState) {
        map.restoreState(savedInstanceState);
        post(map::onLoaded);
    }

    /** Nothing renders here, so there is no render loop to resume or pause. */
    public final void onResume() {
    }

    public final void onPause() {
    }

    public final void onDestroy() {
        map.destroy();
    }

    public final void onSaveInstanceState(Bundle outState) {
        map.saveState(outState);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return map.onTouch(event);
    }
}
