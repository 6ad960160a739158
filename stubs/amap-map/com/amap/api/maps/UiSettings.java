// Stand-in for the AMap 3D map SDK (com.amap.api:3dmap), whose native engine runs only on a device.
// Only the members the project calls; the bodies are this project's own.
package com.amap.api.maps;

/** The map's controls and gesture switches. */
public final class UiSettings {
    private boolean scaleControlsEnabled;
    private boolean zoomControlsEnabled;
    private boolean compassEnabled;
    private boolean myLocationButtonEnabled;
    private boolean scrollGesturesEnabled;
    private boolean zoomGesturesEnabled;
    private boolean tiltGesturesEnabled;
    private boolean rotateGesturesEnabled;
    private boolean gestureScaleByMapCenter;
    private int logoPosition;
    private int zoomPosition = AMapOptions.ZOOM_POSITION_RIGHT_CENTER;
    private int logoBottomMargin;

    UiSettings(AMapOptions options) {
        scaleControlsEnabled = options.scaleControlsEnabled;
        zoomControlsEnabled = options.zoomControlsEnabled;
        compassEnabled = options.compassEnabled;
        scrollGesturesEnabled = options.scrollGesturesEnabled;
        zoomGesturesEnabled = options.zoomGesturesEnabled;
        tiltGesturesEnabled = options.tiltGesturesEnabled;
        rotateGesturesEnabled = options.rotateGesturesEnabled;
        logoPosition = options.logoPosition;
    }

    public void setScaleControlsEnabled(boolean enabled) {
        scaleControlsEnabled = enabled;
    }

    public boolean isScaleControlsEnabled() {
        return scaleControlsEnabled;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }

    public boolean isZoomControlsEnabled() {
        return zoomControlsEnabled;
    }

    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }

    public boolean isCompassEnabled() {
        return compassEnabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }

    public boolean isMyLocationButtonEnabled() {
        return myLocationButtonEnabled;
    }

    public void setScrollGesturesEnabled(boolean enabled) {
        scrollGesturesEnabled = enabled;
    }

    public boolean isScrollGesturesEnabled() {
        return scrollGesturesEnabled;
    }

    public void setZoomGesturesEnabled(boolean enabled) {
        zoomGesturesEnabled = enabled;
    }

    public boolean isZoomGesturesEnabled() {
        return zoomGesturesEnabled;
    }

    public void setTiltGesturesEnabled(boolean enabled) {
        tiltGesturesEnabled = enabled;
    }

    public boolean isTiltGesturesEnabled() {
        return tiltGesturesEnabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGesturesEnabled = enabled;
    }

    public boolean isRotateGesturesEnabled() {
        return rotateGesturesEnabled;
    }

    public void setGestureScaleByMapCenter(boolean byCenter) {
        gestureScaleByMapCenter = byCenter;
    }

    public boolean isGestureScaleByMapCenter() {
        return gestureScaleByMapCenter;
    }

    public void setLogoPosition(int position) {
        logoPosition = position;
    }

    public int getLogoPosition() {
        return logoPosition;
    }

    public void setZoomPosition(int position) {
        zoomPosition = position;
    }

    public int getZoomPosition() {
        return zoomPosition;
    }

    /**
     * The margin is only stored here, with no getter, so it changes nothing; in the SDK,
     * setLogoBottomMargin moves the logo's bottom edge up from the bottom of the map view by this
     * many pixels.
     */
    public void setLogoBottomMargin(int margin) {
        logoBottomMargin = margin;
    }
}
