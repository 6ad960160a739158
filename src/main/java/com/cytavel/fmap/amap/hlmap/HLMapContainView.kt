/*
 * Hosts a TextureMapView inside the protocol's base view, configures it from a parameter map, and
 * serves as the map's location source by relaying LocationManager2 updates. The constructor
 * creates the map view and calls its onCreate. setData must come next, because it dereferences the
 * map view: it reads the params, registers HLFMapNativeApiListener for clicks, camera and optional
 * touch events, applies the location style, and installs this view as the location source. The map
 * then calls activate and deactivate to start and stop location for the current scene, and
 * onMapLoaded once to move the camera. dispose releases the shared cover cache, drops any pending
 * first-fix listener and destroys the map view.
 */
package com.cytavel.fmap.amap.hlmap

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.MotionEvent
import com.amap.api.location.AMapLocation
import com.cytavel.fmap.amap.HBMapConfigManager
import com.cytavel.fmap.amap.hlmap.api.cache.HLFMapCache
import com.cytavel.fmap.amap.hlmap.api.listener.HLFMapNativeApiListener
import com.cytavel.fmap.amap.hlmap.api.mark.HLFMapInfoWindowAdapter
import com.cytavel.fmap.amap.hlmap.utils.HLLocationListenerAdapter
import com.cytavel.fmap.protocol.map.HBMap
import com.cytavel.fmap.protocol.map.IHBFMapBaseView
import com.cytavel.fmap.protocol.map.beans.marker.MopedMapMarkBean
import com.cytavel.fmap.protocol.map.listener.HBFMapListener
import com.cytavel.map.location.BusinessOption
import com.cytavel.map.location.BusinessLocationListener
import com.cytavel.map.location.LocationManager2
import com.cytavel.map.maps.MapDelegateHolder
import com.cytavel.map.maps.CameraUpdateFactory2
import com.cytavel.map.maps.LocationSource2
import com.cytavel.map.maps.MapWrapper
import com.cytavel.map.maps.TextureMapView
import com.cytavel.map.maps.model.BitmapDescriptor
import com.cytavel.map.maps.model.BitmapDescriptors
import com.cytavel.map.maps.model.LatLng
import com.cytavel.map.maps.model.MyLocationStyle
import com.cytavel.map.maps.model.ResourceBuilder
import com.cytavel.map.maps.model.TileOverlay
import com.cytavel.mapbundle.R
import java.util.UUID

class HLMapContainView(context: Context) : IHBFMapBaseView(context),
    MapWrapper.OnMapLoadedListener, LocationSource2 {
    /**
     * setData reads this with an unchecked `as Double`, so the params must hold "channelId" as a
     * Double or the cast throws; the value is handed to HLFMapNativeApiListener.
     */
    private var channelId = 0.0
    private var mapListener: HBFMapListener? = null
    private var locationChangedListenerWrapper: BusinessLocationListener? = null
    /**
     * Holds the one-shot listener that onMapLoaded registers while no fix exists yet, so that
     * dispose can unregister it if no location ever arrived.
     */
    private var firstFixListener: BusinessLocationListener? = null

    // 中心点x轴偏移量
    private var dx = 0.0

    // 中心点y轴偏移量
    private var dy = 0.0

    // 缩放比例
    private var zoomLevel = -1

    // 是否移动到当前位置
    private var isMoveToCurrLocation = true
    /**
     * Guards onMapLoaded, so its camera move and listener notification run at most once even if
     * the callback fires again.
     */
    private var isMapLoaded = false
    /**
     * The scene key passed to the listener adapter and to startLocation and stopLocation; it must
     * be set before setLocationSource, because activate reads it.
     */
    private var curBusinessScene: String? = null
    private var listener: HLFMapNativeApiListener? = null
    private var heatmapOverlay: TileOverlay? = null
    private var mapView: TextureMapView? = null

    // 是否允许当前location
    private var isMyLocationEnabled = true

    // 接收用户位置变化回调
    private var isMyLocationListenerEnabled = false

    // 是否注册地图事件回调
    private var isTouchListenerEnabled = false
    /**
     * -1 means not configured for the min and max zoom and for zoomLevel alike; setData only
     * applies the min and max when they differ from -1.
     */
    private var minZoomLevel = -1
    private var maxZoomLevel = -1
    /**
     * Created with the view and shared with HLFMapNativeApiListener and with callers of getCache.
     */
    private val coverCache = HLFMapCache()
    // 当前定位信息刷新的间隔
    private var myLocationInterval = 2000.0
    /**
     * Used as the interval for HLLocationListenerAdapter in activate; setData reads it with `as?
     * Long`, so a value that arrives as an Int or a Double falls back to 10000.
     */
    private var locationInterval = 10000L
    // 当前定位风格
    private var myLocationType: MyLocationStyle.MyLocationType? = MyLocationStyle.MyLocationType.LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER

    /**
     * The map view already exists from init, so the many `mapView!!` uses here rely on that; each
     * key is read only if present, and a value of the wrong type falls back to the default except
     * where an unchecked cast is used.
     */
    fun setData(params: Map<String?, Any?>, mapListener: HBFMapListener) {
        this.mapListener = mapListener
        // These offsets use unchecked `as Double` casts, so a present, non-null value of another
        // type throws; the values feed dispatchTouchEvent.
        if (params.containsKey("androidOffsetX") && null != params["androidOffsetX"]) {
            dx = params["androidOffsetX"] as Double
        }
        if (params.containsKey("androidOffsetY") && null != params["androidOffsetY"]) {
            dy = params["androidOffsetY"] as Double
        }
        channelId = params["channelId"] as Double
        if (params.containsKey("zoomLevel")) {
            // A safe cast to Int, so a zoom sent as another number type, for example 15.0, becomes
            // -1 rather than 15.
            zoomLevel = params["zoomLevel"] as? Int ?: -1
        }
        if (params.containsKey("minZoomLevel")) {
            minZoomLevel = params["minZoomLevel"] as? Int ?: -1
        }
        if (params.containsKey("maxZoomLevel")) {
            maxZoomLevel = params["maxZoomLevel"] as? Int ?: -1
        }
        if (params.containsKey("isMoveToCurrLocation")) {
            isMoveToCurrLocation =
                params["isMoveToCurrLocation"] as? Boolean ?: true
        }
        if (params.containsKey("isMyLocationEnabled")) {
            isMyLocationEnabled =
                params["isMyLocationEnabled"] as? Boolean ?: true
        }
        if (params.containsKey("isMyLocationListenerEnabled")) {
            isMyLocationListenerEnabled =
                params["isMyLocationListenerEnabled"] as? Boolean ?: false
        }
        if (params.containsKey("myLocationInterval")) {
            // Kept as a Double and converted with toLong when applied to the style, so 1500.0
            // becomes a 1500 interval.
            myLocationInterval =
                params["myLocationInterval"] as? Double ?: 2000.0
        }
        if (params.containsKey("isTouchListenerEnabled")) {
            isTouchListenerEnabled =
                params["isTouchListenerEnabled"] as? Boolean ?: false
        }
        if (params.containsKey("myLocationType")) {
            // HLMapLocationStyle maps the integer code to a location type; if the result is null,
            // the type set by setMyLocationStyle stays in effect.
            myLocationType = HLMapLocationStyle.setMyLocationType(params["myLocationType"] as? Int)
        }
        if (minZoomLevel != -1) {
            mapView!!.map.setMinZoom(minZoomLevel.toFloat())
        }
        if (maxZoomLevel != -1) {
            mapView!!.map.setMaxZoom(maxZoomLevel.toFloat())
        }
        // Built only after channelId and mapListener are read, because it captures both along with
        // the shared cache.
        listener = HLFMapNativeApiListener(this.mapListener, channelId, coverCache)
        if (isTouchListenerEnabled) {
            // Touch events are forwarded only when requested; the marker, map click and camera
            // listeners below are always registered.
            mapView!!.map.addOnMapTouchListener(listener!!)
        }
        if (listener != null) {
            mapView!!.map.addOnMarkerClickListener(listener!!)
            mapView!!.map.addOnMapClickListener(listener!!)
            mapView!!.map.addOnCameraChangeListener(listener!!)
        }
        if (isMyLocationListenerEnabled && listener != null) {
            mapView!!.map.addOnMyLocationChangeListener(listener!!)
        }
        // onMapLoaded unregisters itself after its first run.
        mapView!!.map.addOnMapLoadedListener(this)
        mapView!!.map.setMyLocationEnabled(this.isMyLocationEnabled)
        // Rotate, zoom and scroll gestures are all turned off, so the camera moves only through
        // code such as onMapLoaded and the operation APIs.
        mapView!!.map.getUiSettings().setRotateGesturesEnabled(false)
        mapView!!.map.getUiSettings().setZoomGesturesEnabled(false)
        mapView!!.map.getUiSettings().setScrollGesturesEnabled(false)
        // Installs a base style first; the block below reads it back and overrides the type with
        // the configured one, if any, and the refresh interval.
        setMyLocationStyle(mapView!!.map)
        mapView!!.map.myLocationStyle?.let { style ->
            myLocationType?.let { style.myLocationType(it) }
            style.interval(myLocationInterval.toLong())
            mapView!!.map.setMyLocationStyle(style)
        }
        // A click on a marker's info window is forwarded to the native listener with that marker's
        // bean.
        val adapter = HLFMapInfoWindowAdapter(
            context
        ) { bean: MopedMapMarkBean -> listener?.onInfoWindowClick(bean) }
        mapView!!.map.setInfoWindowAdapter(adapter)
        // 是否让绘制线程单独运行活动在异步线程
        if (params.containsKey("isDrawAndroidAsync")) {
            val isAsync =
                params["isDrawAndroidAsync"] as? Boolean ?: false
            // The flag is stored on the HBMapConfigManager instance rather than on this view.
            HBMapConfigManager.getInstance().setDrawAsync(isAsync)
        }

        if (params.containsKey("customMapStyleId")) {
            // A missing or non-String value becomes the empty string, and then no custom style is
            // applied; a non-empty value is passed to the style builder as its MD5.
            val customMapStyleMD5: String =
                params["customMapStyleId"] as? String ?: ""
            if (!TextUtils.isEmpty(customMapStyleMD5)) {
                mapView!!.map.setCustomMapStyle(
                    ResourceBuilder().apply {
                        setMd5(customMapStyleMD5)
                    }
                )
            }
        }
        // The default scene string is the same for every instance.
        curBusinessScene = "FlutterMapSingle"
        if (params.containsKey("isEnableAndroidBizyScene")) {
            val isEnableAndroidBizyScene =
                params["isEnableAndroidBizyScene"] as? Boolean ?: false
            if (isEnableAndroidBizyScene) {
                // Appending `this` uses the view's toString, which gives this instance its own
                // scene key instead of the shared default.
                curBusinessScene = "FlutterMap" + this
            }
        }
        if (params.containsKey("locationInterval")) {
            locationInterval = params["locationInterval"] as? Long ?: 10000L
        }
        // This comes after curBusinessScene and locationInterval are set, because activate reads
        // both; enabling my-location again afterwards turns it on with this source already in
        // place.
        mapView!!.map.setLocationSource(this)
        mapView!!.map.setMyLocationEnabled(this.isMyLocationEnabled)
    }

    override fun getMap(): HBMap {
        // A new HBMap wrapper is made on each call around the same underlying map.
        return HBMap(mapView!!.map)
    }

    fun getHLMap(): MapWrapper = mapView!!.map

    /**
     * 设置地图定位风格
     * @param hMap
     */
    private fun setMyLocationStyle(hMap: MapWrapper) {
        // Builds a fresh style on each call: the icon, the rotate-without-centering type, a
        // centred anchor, and the accuracy circle's colours and stroke.
        val myLocationStyle = MyLocationStyle()
        val descriptor: BitmapDescriptor? = BitmapDescriptors.fromResource(
            R.drawable.cur_position
        )
        // The icon is set only when the drawable yields a non-null descriptor.
        if (null != descriptor) {
            myLocationStyle.myLocationIcon(descriptor)
        }
        myLocationStyle.myLocationType(MyLocationStyle.MyLocationType.LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER)
        // An anchor of 0.5, 0.5 centres the icon on the fix point.
        myLocationStyle.anchor(0.5f, 0.5f)
        myLocationStyle.strokeColor(
            Color.argb(
                15,
                11,
                130,
                241
            )
        ) // 设置圆形的边框颜色
        myLocationStyle.radiusFillColor(Color.argb(30, 68, 165, 255))
        myLocationStyle.strokeWidth(0.5f) // 设置圆形的边框粗细
        hMap.setMyLocationStyle(myLocationStyle)
    }

    /**
     * Runs after the earlier property initialisers, including mapView = null and coverCache, so
     * the map view created here survives; it receives onCreate with an empty Bundle, so no saved
     * state is restored.
     */
    init {
        mapView = TextureMapView(
            context
        )
        this.addView(mapView)
        mapView!!.onCreate(Bundle())
    }

    override fun onMapLoaded() {

        Log.e("MopedMapContainView", "onMapLoaded进入地图load1")
        if (isMapLoaded) return
        Log.e("MopedMapContainView", "onMapLoaded进入地图load2")
        isMapLoaded = true
        if (isMoveToCurrLocation) {
            // With a last known fix, the camera jumps there right away; the zoom is zoomLevel when
            // it is 0 or above, otherwise 18, so -1 gives 18f and 15 gives 15f.
            if (LocationManager2.getInstance().getLastLocation() != null) {
                val latitude = LocationManager2.getInstance().getLastLocation().getLatitude()
                val longitude = LocationManager2.getInstance().getLastLocation().getLongitude()
                val cameraUpdate = CameraUpdateFactory2.newLatLngZoom(
                    LatLng(latitude, longitude),
                    if (zoomLevel > -1) zoomLevel.toFloat() else 18f
                )
                mapView!!.map.moveCamera(cameraUpdate)
            } else {
                // 还没拿到第一个定位点，这时候需要监听一下
                LocationManager2.getInstance()
                    .addListener(object : BusinessLocationListener {
                        override fun getBusinessOption(): BusinessOption {
                            // Each call returns a new random UUID string together with 10000L.
                            return BusinessOption(UUID.randomUUID().toString(), 10000L)
                        }

                        override fun onLocationChanged(lastLocation: AMapLocation) {
                            val cameraUpdate: MapDelegateHolder =
                                CameraUpdateFactory2.newLatLngZoom(
                                    LatLng(
                                        lastLocation.getLatitude(),
                                        lastLocation.getLongitude()
                                    ),
                                    if (zoomLevel > -1) zoomLevel.toFloat() else 18f
                                )
                            mapView!!.map.moveCamera(cameraUpdate)
                            // One-shot: the listener removes itself after the first fix. Failures
                            // are ignored, so it stays registered until a location arrives or the
                            // view is disposed.
                            LocationManager2.getInstance()
                                .removeListener(this)
                        }

                        // Failures are ignored.
                        override fun onLocationFail(code: Int, errorMessage: String) {}
                    }.also { firstFixListener = it })
            }
        } else {
            // When not following the user, only the configured zoom is applied, around the current
            // camera centre.
            if (zoomLevel > -1) {
                mapView!!.map.moveCamera(
                    CameraUpdateFactory2.zoomTo(
                        zoomLevel.toFloat()
                    )
                )
            }
        }
        // The native listener is told the map has loaded only after the camera has been moved, or
        // after the wait for the first fix has been set up.
        if (listener != null) {
            listener!!.onMapLoaded()
        }
        // Together with isMapLoaded, this keeps the load handling to a single run.
        mapView!!.map.removeOnMapLoadedListener(this)
    }

    /**
     * The cache is released first, then any waiting first-fix listener is removed, then the map
     * view is paused and destroyed; any Exception along the way is logged and swallowed, so
     * dispose does not throw it.
     */
    override fun dispose() {
        try {
            coverCache.release()
            LocationManager2.getInstance().removeListener(firstFixListener)
            mapView!!.onPause()
            mapView!!.onDestroy()
            Log.e("MopedMapContainView", "dispose地图销毁了")
        } catch (e: java.lang.Exception) {
            Log.e("MopedMapContainView", "dispose地图销毁过程抛异常")
        }
    }

    fun getCache(): HLFMapCache {
        return coverCache
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // The event is moved in place by the negated offsets, so with dx = 10 a touch at x = 100
        // reaches the children at x = 90; a null event is passed through unchanged.
        ev?.offsetLocation(-dx.toFloat(), -dy.toFloat())
        return super.dispatchTouchEvent(ev)
    }

    override fun activate(changedListener: LocationSource2.LocationChangedListener?) {
        // A null callback is ignored, and location is not started.
        if (changedListener == null) {
            return;
        }
        // Any previous adapter is unregistered before a new one is made, so only the latest map
        // callback receives updates.
        if (null != locationChangedListenerWrapper) {
            LocationManager2.getInstance().removeListener(locationChangedListenerWrapper);
        }
        locationChangedListenerWrapper = HLLocationListenerAdapter(changedListener, curBusinessScene, locationInterval)
        LocationManager2.getInstance().addListener(locationChangedListenerWrapper);
        // Location is started under the scene key chosen in setData.
        LocationManager2.getInstance().startLocation(context, curBusinessScene)
    }

    override fun deactivate() {
        if (null != locationChangedListenerWrapper) {
            LocationManager2.getInstance().removeListener(locationChangedListenerWrapper) ;
            locationChangedListenerWrapper = null;
        }
        // stopLocation runs for the scene even when no adapter was registered.
        LocationManager2.getInstance().stopLocation(curBusinessScene)
    }

    internal fun setHeatmapOverlay(heatmapOverlay: TileOverlay) {
        this.heatmapOverlay = heatmapOverlay
    }

    /**
     * The stored overlay gets refresh called on it, not remove, and then the reference is dropped,
     * so a later clear does nothing until setHeatmapOverlay is called again.
     */
    internal fun clearHeatmapOverlay() {
        if (null != heatmapOverlay) {
            heatmapOverlay!!.refresh()
        }
        this.heatmapOverlay = null
    }
}
