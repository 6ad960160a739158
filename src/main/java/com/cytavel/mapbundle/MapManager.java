/*
 * Sets up an AMap and acts as its location source and as its camera, load and touch listener.
 * initMap, run by both constructors, turns off zoom controls, rotation and the location button,
 * registers this object, applies a custom style and builds the location-dot style. activate and
 * deactivate register and unregister the map's location listener with LocationManager, keyed by
 * locationTag. Camera events go to the CameraChangeListener, and the last settled position is kept
 * for replay. destroy detaches everything and nulls the map, after which initMap does nothing.
 */
package com.cytavel.mapbundle;

import android.content.Context;
import android.graphics.Color;
import android.location.Location;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.amap.api.maps.AMap;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.CustomMapStyleOptions;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MyLocationStyle;
import com.cytavel.mapbundle.util.TouchGuard;

public class MapManager implements AMap.OnCameraChangeListener, AMap.OnMapLoadedListener, AMap.OnMapTouchListener,
        AMap.OnMarkerDragListener, LocationSource {
    private static final String TAG = "MapManager";
    /**
     * Kept until destroy, because activate passes it to LocationManager.startLocation.
     */
    private Context context;
    private AMap map;
    private CameraChangeListener cameraListener;
    private MyLocationStyle locationStyle;
    /**
     * Supplied by the map through activate. At most one is registered with LocationManager at a
     * time.
     */
    private OnLocationChangedListener locationListener;
    /**
     * One-shot listener waiting for a first fix. It is kept so destroy can remove it if no fix
     * ever arrived.
     */
    private OnLocationChangedListener firstFixListener;

    /**
     * Once true, initMap and setCameraChangeListener skip all registration.
     */
    private boolean destroyed;
    private CameraPosition lastCameraPosition;
    private boolean skipInitialLocate;

    /**
     * MapManager.class.hashCode() is the same for every instance, so all managers share this
     * default tag unless setLocationTag is called.
     */
    private String locationTag = TAG + MapManager.class.hashCode();

    public MapManager(Context context, AMap map) {
        this.context = context;
        this.map = map;
        initMap();
    }

    /**
     * Passing true stops onMapLoaded from moving the camera to the current location.
     */
    public MapManager(Context context, AMap map, boolean skipInitialLocate) {
        this.context = context;
        this.map = map;
        this.skipInitialLocate = skipInitialLocate;
        initMap();
    }

    private void initMap() {
        // A null or destroyed map gets no setup, and locationStyle then stays null.
        if (map == null || destroyed) {
            return;
        }
        map.getUiSettings().setZoomControlsEnabled(false);
        map.getUiSettings().setRotateGesturesEnabled(false);
        // Registering the location source before enabling my-location makes the map take locations
        // from this object.
        map.setLocationSource(this);
        map.getUiSettings().setMyLocationButtonEnabled(false);
        map.setMyLocationEnabled(true);
        map.getUiSettings().setZoomControlsEnabled(false);
        map.setOnMapLoadedListener(this);
        map.setOnMapTouchListener(this);
        map.setOnCameraChangeListener(this);
        map.setOnMarkerDragListener(this);
        // The city string doubles as the custom style id. It is applied only when a config exists
        // and the city is non-empty.
        if (MapConfigManager.getInstance().getConfig() != null && !TextUtils.isEmpty(MapConfigManager.getInstance().getConfig().getCity())) {
            CustomMapStyleOptions mapStyleOptions = new CustomMapStyleOptions();
            mapStyleOptions.setStyleId(MapConfigManager.getInstance().getConfig().getCity()).setEnable(true);
            map.setCustomMapStyle(mapStyleOptions);
        }
        initLocationStyle();
    }


    public String getLocationTag() {
        return locationTag;
    }

    /**
     * activate and deactivate both read the current tag, so change it only while location is
     * inactive.
     */
    public void setLocationTag(String locationTag) {
        this.locationTag = locationTag;
    }

    /**
     * 显示定位图标
     */
    private void initLocationStyle() {
        //初始化定位蓝点样式类

        locationStyle = new MyLocationStyle();
        //蓝点图标
        locationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.cur_position));
        //定位蓝点展现模式
        locationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER);
        //设置定位蓝点中心锚点位置 左右居中，上下居中
        locationStyle.anchor(0.5f, 0.5f);
        //精度圈边线颜色
        locationStyle.strokeColor(Color.argb(15, 11, 130, 241));
        //精度圈填充颜色
        locationStyle.radiusFillColor(Color.argb(30, 68, 165, 255));
        //精度圈的边框宽度
        locationStyle.strokeWidth(0.5f);
        // The map can be null here, in which case the style is built but not applied.
        if (map != null) {
            map.setMyLocationStyle(locationStyle);//设置定位蓝点的Style
            map.setMyLocationEnabled(true);//设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false。
        }
    }

    public AMap getMap() {
        return map;
    }

    /**
     * 设置定位蓝点图标
     */
    public void setLocationIcon(int iconId) {
        if (locationStyle != null) {
            locationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(iconId));
        } else {
            initMap();
        }
        // Re-applies the style so the new icon takes effect on the map.
        if (map != null) {
            map.setMyLocationStyle(locationStyle);
        }
    }

    public CameraPosition getCameraPosition() {
        if (map != null) {
            return map.getCameraPosition();
        }
        return null;
    }

    /**
     * The listener is stored even when destroyed, but the map registration is refreshed only while
     * the map exists.
     */
    public void setCameraChangeListener(CameraChangeListener cameraListener) {
        this.cameraListener = cameraListener;
        if (map != null && !destroyed) {
            map.setOnCameraChangeListener(this);
        }
    }

    //------------------------------------ locationSource ---------------------------------------
    @Override
    public void activate(LocationSource.OnLocationChangedListener onLocationChangedListener) {
        // Removes the previous listener first so LocationManager never holds two from this
        // manager.
        if (locationListener != null) {
            LocationManager.getInstance().removeLocationChangedListener(locationListener);
        }
        locationListener = onLocationChangedListener;
        LocationManager.getInstance().addLocationChangedListener(locationListener);
        // Location starts under locationTag, and deactivate and destroy stop the same tag.
        LocationManager.getInstance().startLocation(context, locationTag);
    }

    @Override
    public void deactivate() {
        if (locationListener != null) {
            LocationManager.getInstance().removeLocationChangedListener(locationListener);
            locationListener = null;
        }
        // stopLocation runs even when no listener was active.
        LocationManager.getInstance().stopLocation(locationTag);
    }

    // ------------------------------- 地图事件 ----------------------------------------------------
    @Override
    public void onMapLoaded() {
        if (!skipInitialLocate) {
            moveToCurrentLocation();
        }
    }

    /**
     * 地图视野移动到当前坐标
     */
    public void moveToCurrentLocation() {
        // With a cached fix the camera animates there at once. Otherwise it waits for the next
        // location update.
        if (LocationManager.getInstance().getLastLocation() != null) {
            MapCameraUtils.animateToCoordinates(LocationManager.getInstance().getLastLocation().getLatitude(), LocationManager
                    .getInstance().getLastLocation().getLongitude(), map);
        } else {
            LocationManager.getInstance().addLocationChangedListener(firstFixListener = new OnLocationChangedListener() {
                @Override
                public void onLocationChanged(Location location) {
                    // Unregisters itself on the first update, so the camera moves only once.
                    LocationManager.getInstance().removeLocationChangedListener(this);
                    MapCameraUtils.animateToCoordinates(location.getLatitude(), location.getLongitude(), map);
                }
            });
        }
    }

    /**
     * 模拟回调
     */
    public void replayCameraFinish() {
        // Re-delivers the last settled position to the current listener, for example one set after
        // the camera stopped. Nothing happens if no move has finished yet.
        if (lastCameraPosition != null) {
            onCameraChangeFinish(lastCameraPosition);
        }
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        if (cameraListener != null) {
            cameraListener.onCameraChanged(map, cameraPosition);
        }
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // Null positions are ignored, so they neither reach the listener nor overwrite
        // lastCameraPosition.
        if (cameraPosition == null) {
            return;
        }
        if (cameraListener != null) {
            cameraListener.onCameraChangeFinished(map, cameraPosition);
        }
        // Stored after notifying, so replayCameraFinish later repeats exactly this position.
        lastCameraPosition = cameraPosition;
    }

    @Override
    public void onTouch(MotionEvent motionEvent) {
        // Only finger-down events are checked. When TouchGuard reports a double tap, the map zooms
        // in one level.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            if (TouchGuard.isDoubleTap()) {
                MapCameraUtils.zoomInOnce(map);
            }
        }
    }

    /**
     * 释放地图回调和定位监听
     */
    public void destroy() {
        // Set first so any later initMap or setCameraChangeListener call registers nothing.
        destroyed = true;
        if (map != null) {
            map.setOnCameraChangeListener(null);
            map.setOnMapLoadedListener(null);
            map.setLocationSource(null);
            map.setOnMapTouchListener(null);
            map.setOnMarkerDragListener(null);
            // Cleared only after every map listener is detached, so the map no longer calls back
            // into this object.
            map = null;
        }
        if (locationListener != null) {
            LocationManager.getInstance().removeLocationChangedListener(locationListener);
            // Location is stopped here only while a listener is active; otherwise deactivate has
            // already stopped it.
            LocationManager.getInstance().stopLocation(locationTag);
        }
        // Drops the one-shot first-fix listener in case it is still waiting.
        LocationManager.getInstance().removeLocationChangedListener(firstFixListener);
        this.cameraListener = null;
        this.locationListener = null;
        this.lastCameraPosition = null;
        this.context = null;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    /**
     * The three marker-drag callbacks are required by the interface and do nothing.
     */
    @Override
    public void onMarkerDragStart(Marker marker) {
    }

    @Override
    public void onMarkerDrag(Marker marker) {
    }

    @Override
    public void onMarkerDragEnd(Marker marker) {
    }
}
