// Stand-in for the AMap 3D map SDK (com.amap.api:3dmap), whose native engine runs only on a device.
// Only the members the project calls; the bodies are this project's own.
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

/** Makes camera updates; pixel amounts are in the map view's pixels (see Projection). */
public final class CameraUpdateFactory {

    public static CameraUpdate zoomIn() {
        return zoomBy(1);
    }

    public static CameraUpdate zoomOut() {
        return zoomBy(-1);
    }

    public static CameraUpdate zoomTo(float zoom) {
        return new CameraUpdate((map, from) -> new CameraPosition(from.target, zoom, from.tilt, from.bearing));
    }

    public static CameraUpdate zoomBy(float amount) {
        return new CameraUpdate((map, from) -> new CameraPosition(from.target, from.zoom + amount, from.tilt, from.bearing));
    }

    /** Zooms by amount keeping the geographic point under the screen point where it is. */
    public static CameraUpdate zoomBy(float amount, Point focus) {
        return new CameraUpdate((map, from) -> {
            Point anchor = map.anchorPoint();
            double scale = Math.pow(2, amount);
            double x = (Projection.worldX(from.target.longitude, from.zoom) + focus.x - anchor.x) * scale - (focus.x - anchor.x);
            double y = (Projection.worldY(from.target.latitude, from.zoom) + focus.y - anchor.y) * scale - (focus.y - anchor.y);
            return new CameraPosition(Projection.latLngAt(x, y, from.zoom + amount), from.zoom + amount, from.tilt, from.bearing);
        });
    }

    /** Moves the camera by a number of pixels to the right and down. */
    public static CameraUpdate scrollBy(float xPixel, float yPixel) {
        return new CameraUpdate((map, from) -> new CameraPosition(Projection.latLngAt(
                Projection.worldX(from.target.longitude, from.zoom) + xPixel,
                Projection.worldY(from.target.latitude, from.zoom) + yPixel, from.zoom), from.zoom, from.tilt, from.bearing));
    }

    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return new CameraUpdate((map, from) -> position == null ? from : position);
    }

    public static CameraUpdate changeLatLng(LatLng target) {
        return new CameraUpdate((map, from) -> target == null ? from : new CameraPosition(target, from.zoom, from.tilt, from.bearing));
    }

    public static CameraUpdate newLatLng(LatLng target) {
        return changeLatLng(target);
    }

    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        return new CameraUpdate((map, from) -> target == null ? from : new CameraPosition(target, zoom, from.tilt, from.bearing));
    }

    public static CameraUpdate changeBearing(float bearing) {
        return new CameraUpdate((map, from) -> new CameraPosition(from.target, from.zoom, from.tilt, bearing));
    }

    public static CameraUpdate changeTilt(float tilt) {
        return new CameraUpdate((map, from) -> new CameraPosition(from.target, from.zoom, tilt, from.bearing));
    }

    /** Fits the bounds into the map view with the same padding on each side. */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate((map, from) -> fit(map, from, bounds, map.viewWidth(), map.viewHeight(), padding, padding, padding, padding));
    }

    /** Fits the bounds into a width by height area at the view's centre, less the padding. */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int width, int height, int padding) {
        return new CameraUpdate((map, from) -> fit(map, from, bounds, width, height, padding, padding, padding, padding));
    }

    /** Fits the bounds into the map view less the padding given for each side. */
    public static CameraUpdate newLatLngBoundsRect(LatLngBounds bounds, int paddingLeft, int paddingRight, int paddingTop, int paddingBottom) {
        return new CameraUpdate((map, from) -> fit(map, from, bounds, map.viewWidth(), map.viewHeight(), paddingLeft, paddingRight, paddingTop, paddingBottom));
    }

    /**
     * The highest zoom at which the bounds fit into the width by height area less the padding,
     * with the bounds' centre at the centre of what the padding leaves. Null bounds change nothing.
     */
    static CameraPosition fit(AMap map, CameraPosition from, LatLngBounds bounds, int width, int height, int left, int right, int top, int bottom) {
        if (bounds == null || bounds.southwest == null || bounds.northeast == null) {
            return from;
        }
        double spanX = Projection.worldX(bounds.northeast.longitude, 0) - Projection.worldX(bounds.southwest.longitude, 0);
        double spanY = Projection.worldY(bounds.southwest.latitude, 0) - Projection.worldY(bounds.northeast.latitude, 0);
        double zoom = Math.log(Math.min((width - left - right) / spanX, (height - top - bottom) / spanY)) / Math.log(2);
        float z = Double.isNaN(zoom) ? from.zoom : (float) Math.max(map.getMinZoomLevel(), Math.min(map.getMaxZoomLevel(), zoom));
        double x = (Projection.worldX(bounds.southwest.longitude, z) + Projection.worldX(bounds.northeast.longitude, z)) / 2 - (left - right) / 2.0;
        double y = (Projection.worldY(bounds.southwest.latitude, z) + Projection.worldY(bounds.northeast.latitude, z)) / 2 - (top - bottom) / 2.0;
        return new CameraPosition(Projection.latLngAt(x, y, z), z, from.tilt, from.bearing);
    }
}
