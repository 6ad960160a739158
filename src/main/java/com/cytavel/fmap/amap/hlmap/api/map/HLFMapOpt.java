/*
 * Static helpers that carry out map commands on a MapWrapper: moving and zooming the camera,
 * clearing covers, fitting bounds, and answering queries through an IHBMapApiCallback. Camera
 * moves that need the user's position read LocationManager2's last location. When there is none
 * yet, they register a listener that removes itself after the first fix, so the move happens
 * later, or not at all if locating fails. Animated moves pass an OnCancelableCallback whose
 * onCancel jumps straight to the same target, so an interrupted animation still ends at the
 * requested view. Query helpers report results either as maps keyed by names such as latitude and
 * longitude, or as a single number.
 */
package com.cytavel.fmap.amap.hlmap.api.map;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.cytavel.fmap.amap.hlmap.api.cache.HLFMapCache;
import com.cytavel.fmap.amap.hlmap.common.HLMapIconManager;
import com.cytavel.fmap.amap.hlmap.utils.HLFMapUtils;
import com.cytavel.fmap.protocol.map.beans.map.MopedMapDistanceBean;
import com.cytavel.fmap.protocol.map.beans.map.MopedMapUpdateParamsBean;
import com.cytavel.fmap.protocol.map.beans.map.MopedMapZoomBoundsBean;
import com.cytavel.fmap.protocol.map.beans.polygon.MopedMapPointBean;
import com.cytavel.fmap.protocol.map.common.bean.MopedMapIConBean;
import com.cytavel.fmap.protocol.map.common.bean.MopedMapScreenCoordinateBean;
import com.cytavel.fmap.protocol.map.result.IHBMapApiCallback;
import com.cytavel.map.location.BusinessOption;
import com.cytavel.map.location.BusinessLocationListener;
import com.cytavel.map.location.LocationManager2;
import com.cytavel.map.maps.CameraUpdateFactory2;
import com.cytavel.map.maps.DistanceUtils;
import com.cytavel.map.maps.MapDelegateHolder;
import com.cytavel.map.maps.MapWrapper;
import com.cytavel.map.maps.model.LatLng;
import com.cytavel.map.maps.model.MyLocationStyle;
import com.cytavel.map.maps.model.VisibleRegion;
import com.cytavel.publicbundle.utils.DensityUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class HLFMapOpt {

    /**
     * Centers on the user at zoom 18, either at once from the cached location or after the next
     * location fix.
     */
    public static void moveToCurrPoint(final Context context, final MapWrapper hlMap) {
        if (LocationManager2.getInstance().getLastLocation() != null) {
            moveCamera2Pos(new LatLng(LocationManager2.getInstance().getLastLocation().getLatitude(), LocationManager2.getInstance().getLastLocation().getLongitude()), hlMap);
        } else {
            // One-shot listener: it unregisters itself on the first fix. onLocationFail does
            // nothing, so the camera does not move if locating fails.
            LocationManager2.getInstance().addListener(new BusinessLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {
                    LocationManager2.getInstance().removeListener(this);
                    LatLng latLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                    moveCamera2Pos(latLng, hlMap);
                }

                @Override
                public void onLocationFail(int code, String message) {

                }

                @Override
                public BusinessOption getBusinessOption() {
                    // Each registration builds a new BusinessOption with a fresh random id.
                    return new BusinessOption(UUID.randomUUID().toString(), 10000L);
                }
            });
        }

    }

    /**
     * Animates to latLng at zoom 18 with a duration of 800. On cancel it snaps to the same center
     * and zoom and then applies zoomMapToDefault, so the map ends at zoom 18 either way.
     */
    public static void moveCamera2Pos(final LatLng latLng, final MapWrapper hlMap) {
        hlMap.animateCamera(CameraUpdateFactory2.newLatLngZoom(latLng, 18), 800, new MapWrapper.OnCancelableCallback() {
            @Override
            public void onFinish() {
            }

            @Override
            public void onCancel() {
                MapDelegateHolder cameraUpdateDelegate = CameraUpdateFactory2.newLatLngZoom(latLng, 18);
                hlMap.moveCamera(cameraUpdateDelegate);
                zoomMapToDefault(hlMap);
            }
        });
    }


    /**
     * 18 is the default zoom used throughout this class; drawUpdateMap also picks it when
     * isZoomDefaultLevel is set.
     */
    public static void zoomMapToDefault(MapWrapper mapWrapper) {
        zoomMapToLevel(mapWrapper, 18);
    }

    /**
     * Changes only the zoom, immediately, and keeps the current center.
     */
    public static void zoomMapToLevel(MapWrapper mapWrapper, float level) {
        mapWrapper.moveCamera(CameraUpdateFactory2.zoomTo(level));
    }

    /**
     * Recenters on the point without changing the zoom; a null point or null map does nothing.
     */
    public static void moveToPoint(Context context, final MapWrapper hlMap, final MopedMapPointBean point) {
        if (point == null || hlMap == null) {
            return;
        }
        final LatLng latLng = new LatLng(point.latitude, point.longitude);
        hlMap.animateCamera(CameraUpdateFactory2.newLatLngCenter(latLng), new MapWrapper.OnCancelableCallback() {
            @Override
            public void onFinish() {

            }

            @Override
            public void onCancel() {
                MapDelegateHolder cameraUpdateDelegate = CameraUpdateFactory2.newLatLngCenter(latLng);
                hlMap.moveCamera(cameraUpdateDelegate);
            }
        });
    }

    public static void drawUpdateMap(final Context context, final MapWrapper hlMap, final MopedMapUpdateParamsBean updateParamsBean) {
        if (updateParamsBean == null || hlMap == null) {
            return;
        }
        // Example: isZoomDefaultLevel true with zoomLevel 5 gives 18, while false gives 5.
        int zoomLevel = updateParamsBean.isZoomDefaultLevel ? 18 : updateParamsBean.zoomLevel;
        // Target priority: the user's location if isMoveToCurrPoint is set, otherwise the given
        // point, otherwise only the zoom changes at the current center.
        if (updateParamsBean.isMoveToCurrPoint) {
            if (LocationManager2.getInstance().getLastLocation() != null) {
                LatLng latLng = new LatLng(LocationManager2.getInstance().getLastLocation()
                        .getLatitude(), LocationManager2.getInstance().getLastLocation()
                        .getLongitude());
                MapDelegateHolder cameraUpdateDelegate = CameraUpdateFactory2.newLatLngZoom(latLng,
                        zoomLevel);
                doMapAnim(updateParamsBean.isCancelAnimation, hlMap, latLng, cameraUpdateDelegate,
                        zoomLevel);
            } else {
                // The listener runs later, so it uses this copy of the zoom. It reads
                // isCancelAnimation from the captured bean only when the fix arrives.
                final int finalZoomLevel = zoomLevel;
                LocationManager2.getInstance().addListener(new BusinessLocationListener() {
                    @Override
                    public void onLocationChanged(AMapLocation aMapLocation) {
                        LocationManager2.getInstance().removeListener(this);
                        final LatLng latLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                        MapDelegateHolder cameraUpdateDelegate = CameraUpdateFactory2.newLatLngZoom(latLng, finalZoomLevel);
                        doMapAnim(updateParamsBean.isCancelAnimation, hlMap, latLng, cameraUpdateDelegate, finalZoomLevel);
                    }

                    @Override
                    public void onLocationFail(int code, String message) {

                    }

                    @Override
                    public BusinessOption getBusinessOption() {
                        return new BusinessOption(UUID.randomUUID().toString(), 10000L);
                    }
                });
            }
        } else if (updateParamsBean.point != null) {
            LatLng latLng = new LatLng(updateParamsBean.point.latitude, updateParamsBean.point.longitude);
            MapDelegateHolder cameraUpdateDelegate = CameraUpdateFactory2.newLatLngZoom(latLng, zoomLevel);
            doMapAnim(updateParamsBean.isCancelAnimation, hlMap, latLng, cameraUpdateDelegate, zoomLevel);
        } else {
            zoomMapToLevel(hlMap, zoomLevel);
        }
    }

    /**
     * Applies the camera update either instantly or as an animation with a duration of 800.
     * cameraUpdateDelegate is used only for the animation; the instant path and the cancel path
     * rebuild a newLatLngZoom from latLng and zoomLevel. Callers must therefore pass a delegate
     * built from those same values, or the two paths end at different views.
     */
    private static void doMapAnim(boolean isCancelAnimation, final MapWrapper hlMap, final LatLng latLng,
                                  MapDelegateHolder cameraUpdateDelegate, final int zoomLevel) {
        if (isCancelAnimation) {
            hlMap.moveCamera(CameraUpdateFactory2.newLatLngZoom(latLng, zoomLevel));
        } else {
            hlMap.animateCamera(cameraUpdateDelegate, 800, new MapWrapper.OnCancelableCallback() {
                @Override
                public void onFinish() {
                }

                @Override
                public void onCancel() {
                    MapDelegateHolder cameraUpdateDelegate = CameraUpdateFactory2.newLatLngZoom(latLng, zoomLevel);
                    hlMap.moveCamera(cameraUpdateDelegate);
                }
            });
        }
    }

    /**
     * Stops any running camera animation before clearing all cached covers. With a null map
     * neither step happens, so the cache is not cleared either.
     */
    public static void drawClearMap(MapWrapper mapWrapper, HLFMapCache coverCache) {
        if (mapWrapper != null) {
            mapWrapper.stopAnimation();
            coverCache.clearAll();
        }
    }

    /**
     * Answers with a map holding the latitude and longitude of LocationManager2's last location.
     */
    public static void getMyLocation(IHBMapApiCallback uploadCallback) {
        Map<String, Object> resultMapObj = new HashMap<String, Object>();
        resultMapObj.put("latitude", LocationManager2.getInstance().getLastLocation()
                .getLatitude());
        resultMapObj.put("longitude", LocationManager2.getInstance().getLastLocation()
                .getLongitude());
        uploadCallback.onResult(resultMapObj);
    }

    /**
     * Reports the camera's current center under the same latitude and longitude keys that
     * getMyLocation uses.
     */
    public static void getCurrCenter(MapWrapper hlMap, IHBMapApiCallback uploadCallback) {
        Map<String, Object> resultMapObj = new HashMap<String, Object>();
        LatLng latLng = hlMap.getCameraPosition().target;
        resultMapObj.put("latitude", latLng.latitude);
        resultMapObj.put("longitude", latLng.longitude);
        uploadCallback.onResult(resultMapObj);
    }

    /**
     * The key is the lower-case string zoomlevel, and it holds the camera's current zoom.
     */
    public static void getCurrZoomLevel(MapWrapper hlMap, IHBMapApiCallback uploadCallback) {
        Map<String, Object> resultMapObj = new HashMap<String, Object>();
        resultMapObj.put("zoomlevel", hlMap.getCameraPosition().zoom);
        uploadCallback.onResult(resultMapObj);
    }

    /**
     * An absent or illegal bean returns without invoking the callback, so the caller gets no
     * answer. Otherwise the float distance is widened to a double before it is reported.
     */
    public static void getPointDis(MopedMapDistanceBean bean, IHBMapApiCallback uploadCallback) {
        if (bean == null || !bean.isLegal()) {
            return;
        }
        LatLng startLatLng = new LatLng(bean.startPoint.latitude, bean.startPoint.longitude);
        LatLng endLatLng = new LatLng(bean.endPoint.latitude, bean.endPoint.longitude);
        float distance = DistanceUtils.calculateDistance(startLatLng, endLatLng);
        uploadCallback.onResult((double) distance);
    }

    /**
     * Fits the camera instantly around all points. Each point becomes a LatLng, HLFMapUtils builds
     * their bounds, and the four paddings are converted from dp to pixels and passed in left,
     * right, top, bottom order.
     */
    public static void zoomMapByPoints(Context context, MapWrapper hlMap, MopedMapZoomBoundsBean params) {
        if (params == null || !params.isLegal()) {
            return;
        }
        List<MopedMapPointBean> pointBeans = params.points;
        List<LatLng> pointsList = new ArrayList<LatLng>();
        for (MopedMapPointBean pointBean : pointBeans) {
            LatLng latLng = new LatLng(pointBean.latitude, pointBean.longitude);
            pointsList.add(latLng);
        }
        MapDelegateHolder cameraUpdateDelegate = CameraUpdateFactory2.newLatLngBoundsRect(HLFMapUtils.INSTANCE.getLatLngBounds(pointsList), DensityUtils.dp2px(context, params.leftPadding), DensityUtils.dp2px(context, params.rightPadding), DensityUtils.dp2px(context, params.topPadding), DensityUtils.dp2px(context, params.bottomPadding));
        hlMap.moveCamera(cameraUpdateDelegate);
    }

    /**
     * Uses the same bounds and paddings as zoomMapByPoints, but animates the camera instead of
     * jumping.
     */
    public static void zoomMapByPointsAnim(Context context, MapWrapper hlMap, MopedMapZoomBoundsBean params) {
        if (params == null || !params.isLegal()) {
            return;
        }
        List<MopedMapPointBean> pointBeans = params.points;
        List<LatLng> pointsList = new ArrayList<LatLng>();
        for (MopedMapPointBean pointBean : pointBeans) {
            LatLng latLng = new LatLng(pointBean.latitude, pointBean.longitude);
            pointsList.add(latLng);
        }
        MapDelegateHolder cameraUpdateDelegate = CameraUpdateFactory2.newLatLngBoundsRect(HLFMapUtils.INSTANCE.getLatLngBounds(pointsList), DensityUtils.dp2px(context, params.leftPadding), DensityUtils.dp2px(context, params.rightPadding), DensityUtils.dp2px(context, params.topPadding), DensityUtils.dp2px(context, params.bottomPadding));
        hlMap.animateCamera(cameraUpdateDelegate);
    }

    /**
     * Reports the map's getScalePerPixel value unchanged, as a float.
     */
    public static void getScalePrePixel(MapWrapper hlMap, IHBMapApiCallback uploadCallback) {
        float scalePerPixel = hlMap.getScalePerPixel();
        uploadCallback.onResult(scalePerPixel);
    }

    /**
     * Reports the four corners of the visible region, each as a two-element array holding latitude
     * first, then longitude.
     */
    public static void getVisibleRegion(MapWrapper hlMap, IHBMapApiCallback uploadCallback) {
        Map<String, Object> resultMapObj = new HashMap<String, Object>();
        VisibleRegion visibleRegion = hlMap.getProjection().getVisibleRegion();
        resultMapObj.put("nearLeft", new double[]{visibleRegion.nearLeft.latitude, visibleRegion.nearLeft.longitude});
        resultMapObj.put("nearRight", new double[]{visibleRegion.nearRight.latitude, visibleRegion.nearRight.longitude});
        resultMapObj.put("farLeft", new double[]{visibleRegion.farLeft.latitude, visibleRegion.farLeft.longitude});
        resultMapObj.put("farRight", new double[]{visibleRegion.farRight.latitude, visibleRegion.farRight.longitude});
        uploadCallback.onResult(resultMapObj);
    }

    /**
     * Passes the screen x and y straight to the map; null or illegal params do nothing.
     */
    public static void setPointToCenter(MapWrapper mapWrapper, MopedMapScreenCoordinateBean params) {
        if (params == null || !params.isLegal()) {
            return;
        }
        mapWrapper.setPointToCenter(params.xCoordinate, params.yCoordinate);
    }

    /**
     * HLMapIconManager resolves the icon asynchronously, so the location style is replaced only
     * when its callback delivers the descriptor. Each call builds a new MyLocationStyle on which
     * only this icon is set here.
     */
    public static void setLocationIcon(final Context context, final MapWrapper hlMap, final MopedMapIConBean params) {
        HLMapIconManager.INSTANCE.getBitmapDescriptor(context, params, bitmapDescriptor -> {
            MyLocationStyle myLocationStyle = new MyLocationStyle();
            myLocationStyle.myLocationIcon(bitmapDescriptor);
            hlMap.setMyLocationStyle(myLocationStyle);
            return null;
        });
    }
}
