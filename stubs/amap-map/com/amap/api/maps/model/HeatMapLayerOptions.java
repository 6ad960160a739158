// Stand-in for the AMap 3D map SDK (com.amap.api:3dmap), whose native engine runs only on a device.
// Only the members the project calls; the bodies are this project's own.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.Collection;

/** Builder of a heat map layer: weighted points, cell size and look. */
public class HeatMapLayerOptions extends BaseOptions {
    private Collection<WeightedLatLng> data = new ArrayList<>();
    private float size = 2000f;
    private Gradient gradient;
    private float opacity = 1f;
    private double maxIntensity;
    private float maxZoom = 20f;
    private float minZoom = 3f;
    private float gap;
    private int type;
    private float zIndex;
    private boolean visible = true;

    public HeatMapLayerOptions weightedData(Collection<WeightedLatLng> data) {
        this.data = data == null ? new ArrayList<>() : new ArrayList<>(data);
        return this;
    }

    public Collection<WeightedLatLng> getData() {
        return data;
    }

    public HeatMapLayerOptions size(float size) {
        this.size = size;
        return this;
    }

    public float getSize() {
        return size;
    }

    public HeatMapLayerOptions gradient(Gradient gradient) {
        this.gradient = gradient;
        return this;
    }

    public Gradient getGradient() {
        return gradient;
    }

    public HeatMapLayerOptions opacity(float opacity) {
        this.opacity = opacity;
        return this;
    }

    public float getOpacity() {
        return opacity;
    }

    public HeatMapLayerOptions maxIntensity(double maxIntensity) {
        this.maxIntensity = maxIntensity;
        return this;
    }

    public double getMaxIntensity() {
        return maxIntensity;
    }

    public HeatMapLayerOptions maxZoom(float maxZoom) {
        this.maxZoom = maxZoom;
        return this;
    }

    public float getMaxZoom() {
        return maxZoom;
    }

    public HeatMapLayerOptions minZoom(float minZoom) {
        this.minZoom = minZoom;
        return this;
    }

    public float getMinZoom() {
        return minZoom;
    }

    public HeatMapLayerOptions gap(float gap) {
        this.gap = gap;
        return this;
    }

    public float getGap() {
        return gap;
    }

    public HeatMapLayerOptions type(int type) {
        this.type = type;
        return this;
    }

    public int getType() {
        return type;
    }

    public HeatMapLayerOptions zIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public float getZIndex() {
        return zIndex;
    }

    public HeatMapLayerOptions visible(boolean visible) {
        this.visible = visible;
        return this;
    }

    public boolean isVisible() {
        return visible;
    }
}
