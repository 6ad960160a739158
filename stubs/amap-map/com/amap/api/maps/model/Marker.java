// Stand-in for the AMap 3D map SDK (com.amap.api:3dmap), whose native engine runs only on a device.
// Only the members the project calls; the bodies are this project's own.
package com.amap.api.maps.model;

import com.amap.api.maps.interfaces.IGlOverlayLayer;

import java.util.ArrayList;

/** A marker on the map; its state is the MarkerOptions it was added with, changed by the setters. */
public final class Marker extends BasePointOverlay {
    private MarkerOptions options;
    private Object object;
    private boolean clickable = true;
    private boolean collisionEnabled;

    public Marker(IGlOverlayLayer layer, MarkerOptions options, String id) {
        super(layer, id);
        this.options = options.clone();
    }

    public void setPeriod(int period) {
        options.period(period);
    }

    public int getPeriod() {
        return options.getPeriod();
    }

    public void setIcons(ArrayList<BitmapDescriptor> icons) {
        options.icons(icons);
    }

    public ArrayList<BitmapDescriptor> getIcons() {
        return new ArrayList<>(options.getIcons());
    }

    public void setIcon(BitmapDescriptor icon) {
        options.icon(icon);
    }

    public void remove() {
        hideInfoWindow();
        detach();
    }

    /** Removes the marker and lets go of its icons. */
    public void destroy() {
        remove();
        options.icons(null);
    }

    public boolean isPerspective() {
        return false;
    }

    /**
     * This only changes the cloned options, and no marker is moved on screen, unlike the SDK,
     * where the drawn marker follows its new position.
     */
    @Override
    public void setPosition(LatLng position) {
        options.position(position);
    }

    @Override
    public LatLng getPosition() {
        return options.getPosition();
    }

    /** Places the marker under a screen point of the map view. */
    public void setPositionByPixels(int x, int y) {
        // This stub turns the pixel into a map position once, so the marker then moves with the
        // map, unlike the SDK, where a marker placed by pixels stays at that screen point.
        options.position(layer.fromScreenLocation(new android.graphics.Point(x, y)));
    }

    public void setTitle(String title) {
        options.title(title);
    }

    public String getTitle() {
        return options.getTitle();
    }

    public void setSnippet(String snippet) {
        options.snippet(snippet);
    }

    public String getSnippet() {
        return options.getSnippet();
    }

    public void setAnchor(float u, float v) {
        options.anchor(u, v);
    }

    public float getAnchorU() {
        return options.getAnchorU();
    }

    public float getAnchorV() {
        return options.getAnchorV();
    }

    public void setDraggable(boolean draggable) {
        options.draggable(draggable);
    }

    public boolean isDraggable() {
        return options.isDraggable();
    }

    /** Kept only: the stand-in draws no markers, so none collide. */
    public boolean isCollisionEnabled() {
        return collisionEnabled;
    }

    public void setCollisionEnabled(boolean enabled) {
        collisionEnabled = enabled;
    }

    public void showInfoWindow() {
        if (!isRemoved() && options.isInfoWindowEnable()) {
            layer.showInfoWindow(this);
        }
    }

    public void hideInfoWindow() {
        layer.hideInfoWindow(this);
    }

    public boolean isInfoWindowShown() {
        return layer.isInfoWindowShown(this);
    }

    @Override
    public void setVisible(boolean visible) {
        options.visible(visible);
        if (!visible) {
            hideInfoWindow();
        }
    }

    public boolean isVisible() {
        return options.isVisible();
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }

    public void setRotateAngle(float angle) {
        options.rotateAngle(angle);
    }

    public float getRotateAngle() {
        return options.getRotateAngle();
    }

    /** Brings the marker above every other marker. */
    public void setToTop() {
        options.zIndex(Float.MAX_VALUE);
    }

    public void setFlat(boolean flat) {
        options.setFlat(flat);
    }

    public boolean isFlat() {
        return options.isFlat();
    }

    public void setZIndex(float zIndex) {
        options.zIndex(zIndex);
    }

    public float getZIndex() {
        return options.getZIndex();
    }

    public float getAlpha() {
        return options.getAlpha();
    }

    public void setAlpha(float alpha) {
        options.alpha(alpha);
    }

    public MarkerOptions getOptions() {
        return options.clone();
    }

    public void setMarkerOptions(MarkerOptions options) {
        this.options = options.clone();
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public boolean isInfoWindowEnable() {
        return options.isInfoWindowEnable();
    }

    public void setInfoWindowEnable(boolean enable) {
        options.infoWindowEnable(enable);
        if (!enable) {
            hideInfoWindow();
        }
    }
}
