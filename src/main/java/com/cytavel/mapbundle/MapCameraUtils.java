/*
 * Static helpers that move an AMap camera: animate to a point at the default zoom, pan while
 * keeping the zoom, zoom in one step, set or reset zoom, and fit bounds. Also offers simple
 * coordinate geometry. When an animated move is cancelled, the callback jumps there with
 * moveCamera so the camera still ends at the target. Zoom level and durations come from MapConfig.
 */
package com.cytavel.mapbundle;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public class MapCameraUtils {
    /**
     * 地图移动到指定经纬度
     */
    public static void animateToCoordinates(double lat, double lng, final AMap map) {
        final LatLng latLng = new LatLng(lat, lng);
        animateToLatLngZoom(latLng, map);
    }

    /**
     * 地图移动到指定经纬度
     */
    public static void animateToLatLngZoom(final LatLng latLng, final AMap map) {
        if (latLng == null || map == null) {
            return;
        }
        // Animates to zoom 18 over 800 ms, using the MapConfig defaults.
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng,
                MapConfig.DEFAULT_ZOOM), MapConfig.ANIMATE_DURATION_MS, new AMap.CancelableCallback() {
            @Override
            public void onFinish() {
            }

            @Override
            public void onCancel() {
                // On cancel the camera jumps to the same point and zoom. resetZoom then sets zoom
                // 18 again.
                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng,
                        MapConfig.DEFAULT_ZOOM);
                map.moveCamera(cameraUpdate);
                resetZoom(map);
            }
        });
    }

    /**
     * 移动地图到指定坐标
     */
    public static void panToCoordinates(double lat, double lng, final AMap map) {
        final LatLng latLng = new LatLng(lat, lng);
        panToLatLng(latLng, map);
    }

    /**
     * 移动的指定经纬度的坐标
     */
    public static void panToLatLng(final LatLng latLng, final AMap map) {
        if (latLng == null || map == null) {
            return;
        }
        // newLatLng keeps the current zoom. No duration is passed, so the map's own default
        // animation length applies.
        map.animateCamera(CameraUpdateFactory.newLatLng(latLng), new AMap.CancelableCallback() {
            @Override
            public void onFinish() {

            }

            @Override
            public void onCancel() {
                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLng(latLng);
                map.moveCamera(cameraUpdate);
            }

        });
    }

    public static void zoomInOnce(final AMap map) {
        CameraPosition cameraPosition = map.getCameraPosition();
        // Without a current position there is no target to zoom around, so the call does nothing.
        if (cameraPosition == null) {
            return;
        }

        // For example, zoom 15 becomes 16 over 300 ms, centred on the current target, with no
        // callback.
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(cameraPosition.target, cameraPosition.zoom + 1),
                MapConfig.SHORT_ANIMATE_DURATION_MS, null);
    }

    /**
     * 重新设置缩放级别
     */
    public static void setZoom(AMap map, float zoom) {
        CameraUpdate cu = CameraUpdateFactory.zoomTo(zoom);
        map.moveCamera(cu);
    }

    /**
     * 重置缩放级别
     */
    public static void resetZoom(AMap map) {
        setZoom(map, MapConfig.DEFAULT_ZOOM);
    }

    public static void animateToBounds(AMap map, final LatLngBounds bounds, int paddingLeft, int
            paddingTop, int paddingRight, int paddingBottom) {
        // newLatLngBoundsRect takes its paddings as left, right, top, bottom, so the parameters
        // are reordered from this method's left, top, right, bottom.
        map.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(bounds, paddingLeft, paddingRight,
                paddingTop, paddingBottom));
    }

    public static LatLng midpoint(LatLng left, LatLng right) {
        // A plain average of coordinates: (30, 120) and (32, 122) give (31, 121).
        return new LatLng(0.5 * (left.latitude + right.latitude), 0.5 * (left.longitude + right.longitude));
    }

    public static boolean isBoundsVisible(AMap map, LatLngBounds bounds) {
        // True only when the map area shown for the current target and zoom fully contains the
        // given bounds.
        return map.getProjection().getMapBounds(map.getCameraPosition().target, map.getCameraPosition().zoom).contains(bounds);
    }

    public static double distance(LatLng latLng1, LatLng latLng2) {
        // Euclidean distance measured in degrees, not metres: (0, 0) to (3, 4) gives 5.
        return Math.sqrt(Math.pow(latLng2.latitude - latLng1.latitude, 2) + Math.pow(latLng2.longitude
                - latLng1.longitude, 2));
    }
}
