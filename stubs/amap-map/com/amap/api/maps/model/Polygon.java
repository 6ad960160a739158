// Stand-in for the AMap 3D map SDK (com.amap.api:3dmap), whose native engine runs only on a device.
// Only the members the project calls; the bodies are this project's own.
package com.amap.api.maps.model;

import com.amap.api.maps.interfaces.IGlOverlayLayer;

import java.util.List;

/** A polygon on the map; its state is the PolygonOptions it was added with, changed by the setters. */
public final class Polygon extends BaseOverlay {
    private final PolygonOptions options;

    public Polygon(IGlOverlayLayer layer, PolygonOptions options, String id) {
        super(layer, id);
        this.options = new PolygonOptions().strokeWidth(options.getStrokeWidth()).strokeColor(options.getStrokeColor())
                .fillColor(options.getFillColor()).zIndex(options.getZIndex()).visible(options.isVisible());
        this.options.setPoints(options.getPoints());
        this.options.setHoleOptions(options.getHoleOptions());
    }

    public void remove() {
        detach();
    }

    /**
     * Only the stored options change here and nothing is drawn, whereas in the SDK each setter of
     * a polygon also updates the polygon shown on the map.
     */
    public void setPoints(List<LatLng> points) {
        options.setPoints(points);
    }

    public List<LatLng> getPoints() {
        return options.getPoints();
    }

    public void setHoleOptions(List<BaseHoleOptions> holes) {
        options.setHoleOptions(holes);
    }

    public List<BaseHoleOptions> getHoleOptions() {
        return options.getHoleOptions();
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

    /** Inside the outline and outside every hole (even-odd rule in degrees). */
    public boolean contains(LatLng point) {
        if (point == null || !inside(options.getPoints(), point)) {
            return false;
        }
        for (BaseHoleOptions hole : options.getHoleOptions()) {
            if (hole instanceof PolygonHoleOptions && inside(((PolygonHoleOptions) hole).getPoints(), point)) {
                return false;
            }
        }
        return true;
    }

    private static boolean inside(List<LatLng> ring, LatLng p) {
        boolean in = false;
        for (int i = 0, j = ring.size() - 1; i < ring.size(); j = i++) {
            LatLng a = ring.get(i);
            LatLng b = ring.get(j);
            if ((a.latitude > p.latitude) != (b.latitude > p.latitude)
                    && p.longitude < (b.longitude - a.longitude) * (p.latitude - a.latitude) / (b.latitude - a.latitude) + a.longitude) {
                in = !in;
            }
        }
        return in;
    }
}
