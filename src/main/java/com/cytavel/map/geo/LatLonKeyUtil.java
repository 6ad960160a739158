/*
 * Builds a cache key from the Web-Mercator tile that holds a point, so points in the same tile at
 * one zoom share a key.
 */
package com.cytavel.map.geo;

/**
 * Keys points by the Web-Mercator tile that holds them at a zoom level, so that nearby points
 * share a key (a cache key for reverse-geocode results).
 */
public class LatLonKeyUtil {

    /**
     * @return "zoom_x_y" of the tile holding the point
     */
    public static String getKey(double lat, double lon, int zoomLevels) {
        // Zoom is capped at 30 so that 1L << zoom and the tile indices stay well inside a long.
        if (lat < -90 || lat > 90 || lon < -180 || lon > 180 || zoomLevels < 0 || zoomLevels > 30) {
            throw new IllegalArgumentException("lat=" + lat + " lon=" + lon + " zoom=" + zoomLevels);
        }
        long n = 1L << zoomLevels;
        // The latitude is clamped to about ±85.05°, the Web-Mercator limit, because at ±90° tan
        // becomes infinite and y would not be finite.
        double latRad = Math.toRadians(Math.max(-85.05112878, Math.min(85.05112878, lat)));
        // A longitude of 180 would give x = n, so x is clamped to n - 1. Example: lat 0, lon 0,
        // zoom 1 gives n = 2, x = floor(180/360*2) = 1, and y = floor((1 - log(0 + 1)/π)/2*2) = 1,
        // so the key is "1_1_1".
        long x = Math.min(n - 1, (long) Math.floor((lon + 180) / 360 * n));
        long y = Math.min(n - 1, (long) Math.floor((1 - Math.log(Math.tan(latRad) + 1 / Math.cos(latRad)) / Math.PI) / 2 * n));
        return zoomLevels + "_" + x + "_" + y;
    }
}
