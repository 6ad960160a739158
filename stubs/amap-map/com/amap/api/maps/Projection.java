// Stand-in for the AMap 3D map SDK (com.amap.api:3dmap), whose native engine runs only on a device.
// Only the members the project calls; the bodies are this project's own.
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.VisibleRegion;

/**
 * Converts between geographic points and pixels of the map view with a plain Web-Mercator
 * projection: the world is 256 * 2^zoom pixels wide and the camera target sits at the view's
 * centre (or at the point set with AMap.setPointToCenter). Tilt and bearing are not drawn.
 */
public class Projection {
    private static final double TILE = 256;
    private final AMap map;

    Projection(AMap map) {
        this.map = map;
    }

    public LatLng fromScreenLocation(Point point) {
        CameraPosition camera = map.getCameraPosition();
        Point anchor = map.anchorPoint();
        return latLngAt(worldX(camera.target.longitude, camera.zoom) + point.x - anchor.x,
                worldY(camera.target.latitude, camera.zoom) + point.y - anchor.y, camera.zoom);
    }

    public Point toScreenLocation(LatLng latLng) {
        CameraPosition camera = map.getCameraPosition();
        Point anchor = map.anchorPoint();
        return new Point(
                (int) Math.round(anchor.x + worldX(latLng.longitude, camera.zoom) - worldX(camera.target.longitude, camera.zoom)),
                (int) Math.round(anchor.y + worldY(latLng.latitude, camera.zoom) - worldY(camera.target.latitude, camera.zoom)));
    }

    /** The view's corners: near is the bottom edge, far the top. */
    public VisibleRegion getVisibleRegion() {
        int width = map.viewWidth();
        int height = map.viewHeight();
        LatLng nearLeft = fromScreenLocation(new Point(0, height));
        LatLng nearRight = fromScreenLocation(new Point(width, height));
        LatLng farLeft = fromScreenLocation(new Point(0, 0));
        LatLng farRight = fromScreenLocation(new Point(width, 0));
        return new VisibleRegion(nearLeft, nearRight, farLeft, farRight,
                new LatLngBounds(new LatLng(nearLeft.latitude, nearLeft.longitude), new LatLng(farRight.latitude, farRight.longitude)));
    }

    /** The bounds the view would show with the camera at target and zoom. */
    public LatLngBounds getMapBounds(LatLng target, float zoom) {
        Point anchor = map.anchorPoint();
        double left = worldX(target.longitude, zoom) - anchor.x;
        double top = worldY(target.latitude, zoom) - anchor.y;
        return new LatLngBounds(latLngAt(left, top + map.viewHeight(), zoom), latLngAt(left + map.viewWidth(), top, zoom));
    }

    static double worldX(double longitude, double zoom) {
        return (longitude + 180) / 360 * TILE * Math.pow(2, zoom);
    }

    static double worldY(double latitude, double zoom) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.05112878, Math.min(85.05112878, latitude))));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * TILE * Math.pow(2, zoom);
    }

    static LatLng latLngAt(double x, double y, double zoom) {
        double size = TILE * Math.pow(2, zoom);
        double n = Math.PI - 2 * Math.PI * y / size;
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(n))), x / size * 360 - 180);
    }
}
