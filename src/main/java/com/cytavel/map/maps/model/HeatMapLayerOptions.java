/*
 * Mutable, chainable settings for a heatmap layer. Each setter stores its value and returns this,
 * and each getter returns what was stored. clone yields a separate options object that can be
 * changed without touching the original's point list. Nothing checks ranges, such as minZoom being
 * below maxZoom.
 */
package com.cytavel.map.maps.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 热力图图层选项
 */
public class HeatMapLayerOptions implements Cloneable {
    /**
     * Starts as an empty list. weightedData replaces it with the caller's own list by reference,
     * so later edits the caller makes to that list show here.
     */
    private List<WeightedLatLng> data = new ArrayList<>();
    private boolean visible = true;
    private float zIndex;
    private float gap;
    private Gradient gradient;
    /**
     * Left at 0 unless set, and gradient likewise starts as null.
     */
    private double maxIntensity;
    /**
     * By default the zoom span is 3 to 20, opacity is full and the type is TYPE_NORMAL.
     */
    private float maxZoom = 20f;
    private float minZoom = 3f;
    private float opacity = 1f;
    private float size = 2000f;
    private HeatMapLayerType type = HeatMapLayerType.TYPE_NORMAL;

    public HeatMapLayerOptions weightedData(List<WeightedLatLng> data) {
        // A null list is accepted and kept, and clone carries a null list over as null.
        this.data = data;
        return this;
    }

    public HeatMapLayerOptions visible(boolean visible) {
        this.visible = visible;
        return this;
    }

    public HeatMapLayerOptions zIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public HeatMapLayerOptions gap(float gap) {
        this.gap = gap;
        return this;
    }

    public HeatMapLayerOptions gradient(Gradient gradient) {
        this.gradient = gradient;
        return this;
    }

    public HeatMapLayerOptions maxIntensity(double maxIntensity) {
        this.maxIntensity = maxIntensity;
        return this;
    }

    public HeatMapLayerOptions maxZoom(float maxZoom) {
        this.maxZoom = maxZoom;
        return this;
    }

    public HeatMapLayerOptions minZoom(float minZoom) {
        this.minZoom = minZoom;
        return this;
    }

    public HeatMapLayerOptions opacity(float opacity) {
        this.opacity = opacity;
        return this;
    }

    /**
     * 单元格大小（米）
     */
    public HeatMapLayerOptions size(float size) {
        this.size = size;
        return this;
    }

    public HeatMapLayerOptions type(HeatMapLayerType type) {
        this.type = type;
        return this;
    }

    public List<WeightedLatLng> getData() {
        return data;
    }

    public boolean isVisible() {
        return visible;
    }

    public float getZIndex() {
        return zIndex;
    }

    public float getGap() {
        return gap;
    }

    public Gradient getGradient() {
        return gradient;
    }

    public double getMaxIntensity() {
        return maxIntensity;
    }

    public float getMaxZoom() {
        return maxZoom;
    }

    public float getMinZoom() {
        return minZoom;
    }

    public float getOpacity() {
        return opacity;
    }

    public float getSize() {
        return size;
    }

    public HeatMapLayerType getType() {
        return type;
    }

    /**
     * The copy has its own point list.
     */
    @Override
    public HeatMapLayerOptions clone() {
        try {
            // This shallow copy still shares the gradient object and every WeightedLatLng with the
            // original; only the list itself is replaced on the next line.
            HeatMapLayerOptions copy = (HeatMapLayerOptions) super.clone();
            copy.data = data == null ? null : new ArrayList<>(data);
            return copy;
        } catch (CloneNotSupportedException e) {
            // Not reached in practice: the class implements Cloneable, so Object.clone does not
            // throw here.
            throw new AssertionError(e);
        }
    }
}
