// Stand-in for the AMap 3D map SDK (com.amap.api:3dmap), whose native engine runs only on a device.
// Only the members the project calls; the bodies are this project's own.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

import java.util.List;

/** Distances and areas on a spherical earth. */
public class AMapUtils {
    private static final double EARTH_RADIUS = 6378137.0;

    /** Great-circle distance in metres. */
    public static float calculateLineDistance(LatLng a, LatLng b) {
        double dLat = Math.toRadians(b.latitude - a.latitude);
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(a.latitude)) * Math.cos(Math.toRadians(b.latitude)) * Math.pow(Math.sin(dLng / 2), 2);
        return (float) (2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(h))));
    }

    /** Area in square metres of the latitude/longitude rectangle with these opposite corners. */
    public static float calculateArea(LatLng corner, LatLng opposite) {
        return (float) Math.abs(EARTH_RADIUS * EARTH_RADIUS * Math.toRadians(opposite.longitude - corner.longitude)
                * (Math.sin(Math.toRadians(opposite.latitude)) - Math.sin(Math.toRadians(corner.latitude))));
    }

    /** Area in square metres of the polygon with these vertices. */
    public static float calculateArea(List<LatLng> points) {
        double sum = 0;
        for (int i = 0; i < points.size(); i++) {
            LatLng a = points.get(i);
            LatLng b = points.get((i + 1) % points.size());
            sum += Math.toRadians(b.longitude - a.longitude)
                    * (2 + Math.sin(Math.toRadians(a.latitude)) + Math.sin(Math.toRadians(b.latitude)));
        }
        return (float) Math.abs(sum * EARTH_RADIUS * EARTH_RADIUS / 2);
    }
}
