// Stand-in for the AMap 3D map SDK (com.amap.api:3dmap), whose native engine runs only on a device.
// Only the members the project calls; the bodies are this project's own.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

/** The first camera, map type and controls of a map view. */
public class AMapOptions {
    public static final int LOGO_POSITION_BOTTOM_LEFT = 0;
    public static final int LOGO_POSITION_BOTTOM_CENTER = 1;
    public static final int LOGO_POSITION_BOTTOM_RIGHT = 2;
    public static final int ZOOM_POSITION_RIGHT_CENTER = 1;
    public static final int ZOOM_POSITION_RIGHT_BUTTOM = 2;
    public static final int LOGO_MARGIN_LEFT = 0;
    public static final int LOGO_MARGIN_RIGHT = 1;
    public static final int LOGO_MARGIN_BOTTOM = 2;

    /**
     * The option fields are package-private and have no getters here, so only code in this package
     * can read them; the SDK class exposes them through public getters such as getCamera and
     * getMapType.
     */
    CameraPosition camera;
    int mapType = AMap.MAP_TYPE_NORMAL;
    int logoPosition = LOGO_POSITION_BOTTOM_LEFT;
    boolean zOrderOnTop;
    boolean scaleControlsEnabled;
    boolean zoomControlsEnabled = true;
    boolean compassEnabled;
    boolean scrollGesturesEnabled = true;
    boolean zoomGesturesEnabled = true;
    boolean tiltGesturesEnabled = true;
    boolean rotateGesturesEnabled = true;

    public AMapOptions camera(CameraPosition camera) {
        this.camera = camera;
        return this;
    }

    public AMapOptions mapType(int mapType) {
        this.mapType = mapType;
        return this;
    }

    public AMapOptions logoPosition(int position) {
        logoPosition = position;
        return this;
    }

    public AMapOptions zOrderOnTop(boolean onTop) {
        zOrderOnTop = onTop;
        return this;
    }

    public AMapOptions scaleControlsEnabled(boolean enabled) {
        scaleControlsEnabled = enabled;
        return this;
    }

    public AMapOptions zoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
        return this;
    }

    public AMapOptions compassEnabled(boolean enabled) {
        compassEnabled = enabled;
        return this;
    }

    public AMapOptions scrollGesturesEnabled(boolean enabled) {
        scrollGesturesEnabled = enabled;
        return this;
    }

    public AMapOptions zoomGesturesEnabled(boolean enabled) {
        zoomGesturesEnabled = enabled;
        return this;
    }

    public AMapOptions tiltGesturesEnabled(boolean enabled) {
        tiltGesturesEnabled = enabled;
        return this;
    }

    public AMapOptions rotateGesturesEnabled(boolean enabled) {
        rotateGesturesEnabled = enabled;
        return this;
    }
}
