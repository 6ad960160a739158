// Stand-in for the AMap 3D map SDK (com.amap.api:3dmap), whose native engine runs only on a device.
// Only the members the project calls; the bodies are this project's own.
package com.amap.api.maps.model;

import com.amap.api.maps.interfaces.IGlOverlayLayer;

import java.util.List;

/** A polyline on the map; its state is the PolylineOptions it was added with, changed by the setters. */
public class Polyline extends BaseOverlay {
    private final PolylineOptions options;

    public Polyline(IGlOverlayLayer layer, PolylineOptions options, String id) {
        super(layer, id);
        this.options = options.clone();
    }

    public void remove() {
        detach();
    }

    /**
     * Only the stored options change here and nothing is drawn, whereas in the SDK each setter of
     * a polyline also updates the line shown on the map.
     */
    public void setPoints(List<LatLng> points) {
        options.setPoints(points);
    }

    public List<LatLng> getPoints() {
        return options.getPoints();
    }

    public void setGeodesic(boolean geodesic) {
        options.geodesic(geodesic);
    }

    public boolean isGeodesic() {
        return options.isGeodesic();
    }

    public void setDottedLine(boolean dottedLine) {
        options.setDottedLine(dottedLine);
    }

    public boolean isDottedLine() {
        return options.isDottedLine();
    }

    public void setWidth(float width) {
        options.width(width);
    }

    public float getWidth() {
        return options.getWidth();
    }

    public void setColor(int color) {
        options.color(color);
    }

    public int getColor() {
        return options.getColor();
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

    public void setTransparency(float transparency) {
        options.transparency(transparency);
    }

    public void setCustomTexture(BitmapDescriptor texture) {
        options.setCustomTexture(texture);
    }

    public void setCustomTextureList(List<BitmapDescriptor> textures) {
        options.setCustomTextureList(textures);
    }

    public void setCustomTextureIndex(List<Integer> indexes) {
        options.setCustomTextureIndex(indexes);
    }

    public PolylineOptions getOptions() {
        return options.clone();
    }

    /** The point of the line nearest to the given one (segments taken straight in degrees). */
    public LatLng getNearestLatLng(LatLng point) {
        List<LatLng> points = options.getPoints();
        if (point == null || points.isEmpty()) {
            return null;
        }
        LatLng nearest = points.get(0);
        double best = Double.MAX_VALUE;
        for (int i = 0; i < points.size(); i++) {
            LatLng a = points.get(i);
            LatLng b = points.get(Math.min(i + 1, points.size() - 1));
            double dx = b.longitude - a.longitude;
            double dy = b.latitude - a.latitude;
            double len = dx * dx + dy * dy;
            double t = len == 0 ? 0 : ((point.longitude - a.longitude) * dx + (point.latitude - a.latitude) * dy) / len;
            t = Math.max(0, Math.min(1, t));
            LatLng candidate = new LatLng(a.latitude + t * dy, a.longitude + t * dx);
            double ex = candidate.longitude - point.longitude;
            double ey = candidate.latitude - point.latitude;
            if (ex * ex + ey * ey < best) {
                best = ex * ex + ey * ey;
                nearest = candidate;
            }
        }
        return nearest;
    }
}
