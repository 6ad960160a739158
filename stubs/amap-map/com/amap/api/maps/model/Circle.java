// Stand-in for the AMap 3D map SDK (com.amap.api:3dmap), whose native engine runs only on a device.
// Only the members the project calls; the bodies are this project's own.
package com.amap.api.maps.model;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.interfaces.IGlOverlayLayer;

/** A circle on the map; its state is the CircleOptions it was added with, changed by the setters. */
public final class Circle extends BaseOverlay {
    private final CircleOptions options;

    public Circle(IGlOverlayLayer layer, CircleOptions options, String id) {
        super(layer, id);
        this.options = new CircleOptions().center(options.getCenter()).radius(options.getRadius())
                .strokeWidth(options.getStrokeWidth()).strokeColor(options.getStrokeColor()).fillColor(options.getFillColor())
                .zIndex(options.getZIndex()).visible(options.isVisible()).setStrokeDottedLineType(options.getStrokeDottedLineType());
    }

    public void remove() {
        detach();
    }

    /**
     * The setters in this stub only change the copied options, and nothing on screen follows,
     * while in the SDK each setter updates the drawn circle.
     */
    public void setCenter(LatLng center) {
        options.center(center);
    }

    public LatLng getCenter() {
        return options.getCenter();
    }

    public void setRadius(double radius) {
        options.radius(radius);
    }

    public double getRadius() {
        return options.getRadius();
    }

    public void setStrokeWidth(float width) {
        options.strokeWidth(width);
    }

    public float getStrokeWidth() {
        return options.getStrokeWidth();
    }

    public void setStrokeColor(int color) {
        options.strokeColor(color);
    }

    public int getStrokeColor() {
        return options.getStrokeColor();
    }

    public void setFillColor(int color) {
        options.fillColor(color);
    }

    public int getFillColor() {
        return options.getFillColor();
    }

    public void setZIndex(float zIndex) {
        options.zIndex(zIndex);
    }

    public float getZIndex() {
        return options.getZIndex();
    }

    public void setVisible(boolean visible) {
        options.visible(visible);
    }

    public boolean isVisible() {
        return options.isVisible();
    }

    public void setStrokeDottedLineType(int type) {
        options.setStrokeDottedLineType(type);
    }

    public int getStrokeDottedLineType() {
        return options.getStrokeDottedLineType();
    }

    /** Within the radius of the centre, in metres along the earth. */
    public boolean contains(LatLng point) {
        return point != null && options.getCenter() != null
                && AMapUtils.calculateLineDistance(options.getCenter(), point) <= options.getRadius();
    }
}
