/*
 * Builds the options for an arc drawn from a start point through a passed point to an end point.
 * Each setter returns this, so calls can be chained.
 */
package com.cytavel.map.maps.model;

/**
 * 弧线选项：起点、途经点、终点和线的样式
 */
public class ArcOptions {
    private LatLng start;
    private LatLng passed;
    private LatLng end;
    /**
     * Defaults: stroke width 10, and ARGB colour 0xFF000000, which is opaque black.
     */
    private float strokeWidth = 10f;
    private int strokeColor = 0xFF000000;
    private boolean visible = true;

    public ArcOptions point(LatLng start, LatLng passed, LatLng end) {
        // point sets all three points together, and any of them is null until it is set.
        this.start = start;
        this.passed = passed;
        this.end = end;
        return this;
    }

    public ArcOptions strokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        return this;
    }

    public ArcOptions strokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        return this;
    }

    public ArcOptions visible(boolean visible) {
        this.visible = visible;
        return this;
    }

    public LatLng getStart() {
        return start;
    }

    public LatLng getPassed() {
        return passed;
    }

    public LatLng getEnd() {
        return end;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public boolean isVisible() {
        return visible;
    }
}
