// Stand-in for the AMap 3D map SDK (com.amap.api:3dmap), whose native engine runs only on a device.
// Only the members the project calls; the bodies are this project's own.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

/** Builder of a polygon: outline, holes, colours and stroke. */
public final class PolygonOptions extends BaseOptions {
    private List<LatLng> points = new ArrayList<>();
    private List<BaseHoleOptions> holeOptions = new ArrayList<>();
    private float strokeWidth = 10f;
    private int strokeColor = 0xFF000000;
    private int fillColor = 0xFF000000;
    private float zIndex;
    private boolean visible = true;
    private AMapPara.LineJoinType lineJoinType = AMapPara.LineJoinType.LineJoinBevel;

    public void setPoints(List<LatLng> points) {
        this.points = points == null ? new ArrayList<>() : new ArrayList<>(points);
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public void setHoleOptions(List<BaseHoleOptions> holeOptions) {
        this.holeOptions = holeOptions == null ? new ArrayList<>() : new ArrayList<>(holeOptions);
    }

    public List<BaseHoleOptions> getHoleOptions() {
        return holeOptions;
    }

    public PolygonOptions strokeWidth(float width) {
        strokeWidth = width;
        return this;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public PolygonOptions strokeColor(int color) {
        strokeColor = color;
        return this;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public PolygonOptions fillColor(int color) {
        fillColor = color;
        return this;
    }

    public int getFillColor() {
        return fillColor;
    }

    public PolygonOptions zIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public float getZIndex() {
        return zIndex;
    }

    public PolygonOptions visible(boolean visible) {
        this.visible = visible;
        return this;
    }

    public boolean isVisible() {
        return visible;
    }

    public PolygonOptions lineJoinType(AMapPara.LineJoinType type) {
        lineJoinType = type;
        return this;
    }
}
