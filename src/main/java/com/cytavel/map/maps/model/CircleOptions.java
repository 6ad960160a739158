/*
 * Collects a circle's settings through chained setters and exposes them through getters. Each
 * setter stores one value and returns the same object. Nothing is validated or copied, so what a
 * caller sets is exactly what the getters return.
 */
package com.cytavel.map.maps.model;

/**
 * 圆形选项：圆心、半径（米）、颜色、边框
 */
public class CircleOptions {
    private LatLng center;
    /**
     * The radius stays 0 and the center stays null until their setters run.
     */
    private double radius;
    private float strokeWidth = 10f;
    /**
     * The stroke width starts at 10 and the stroke color at 0xFF000000, which is opaque black as
     * an ARGB int.
     */
    private int strokeColor = 0xFF000000;
    /**
     * Left at 0, which as an ARGB int is fully transparent, so a circle has no visible fill unless
     * one is set.
     */
    private int fillColor;
    private float zIndex;
    private boolean visible = true;
    /**
     * Stays null until setStrokeDottedLineType is called, so null and DOTTED_LINE_TYPE_NONE are
     * separate states here.
     */
    private DottedLineType strokeDottedLineType;

    public CircleOptions center(LatLng center) {
        this.center = center;
        return this;
    }

    public CircleOptions radius(double radius) {
        this.radius = radius;
        return this;
    }

    public CircleOptions strokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        return this;
    }

    public CircleOptions strokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        return this;
    }

    public CircleOptions fillColor(int fillColor) {
        this.fillColor = fillColor;
        return this;
    }

    public CircleOptions zIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public CircleOptions visible(boolean visible) {
        this.visible = visible;
        return this;
    }

    public CircleOptions setStrokeDottedLineType(DottedLineType type) {
        this.strokeDottedLineType = type;
        return this;
    }

    public LatLng getCenter() {
        return center;
    }

    public double getRadius() {
        return radius;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public int getFillColor() {
        return fillColor;
    }

    public float getZIndex() {
        return zIndex;
    }

    public boolean isVisible() {
        return visible;
    }

    public DottedLineType getStrokeDottedLineType() {
        return strokeDottedLineType;
    }
}
