// Stand-in for the AMap 3D map SDK (com.amap.api:3dmap), whose native engine runs only on a device.
// Only the members the project calls; the bodies are this project's own.
package com.amap.api.maps.model;

/** Builder of an arc through a start, a passed and an end point. */
public final class ArcOptions extends BaseOptions {
    LatLng start;
    LatLng passed;
    LatLng end;
    float strokeWidth = 10f;
    int strokeColor = 0xFF000000;
    float zIndex;
    boolean visible = true;

    public ArcOptions point(LatLng start, LatLng passed, LatLng end) {
        this.start = start;
        this.passed = passed;
        this.end = end;
        return this;
    }

    public ArcOptions strokeWidth(float width) {
        strokeWidth = width;
        return this;
    }

    public ArcOptions strokeColor(int color) {
        strokeColor = color;
        return this;
    }

    public ArcOptions visible(boolean visible) {
        this.visible = visible;
        return this;
    }
}
