/*
 * Maps the map-operation interface onto the map held by an HLMapContainView. Most calls fetch that
 * map with view.getHLMap() and hand the work to HLFMapOpt. Gesture toggles, zoom steps and heatmap
 * drawing are done here directly. The passed-in map argument is never used. The callback is
 * forwarded only to the query helpers, and several operations never call it. Heatmap state lives
 * on the container view: drawHeatmap clears the current overlay, builds a new tile overlay and
 * stores it back on the view for clearHeatmap to remove later.
 */
package com.cytavel.fmap.amap.hlmap.api.map

import android.content.Context
import android.graphics.Color

import com.cytavel.fmap.amap.hlmap.HLMapContainView
import com.cytavel.fmap.protocol.map.HBMap
import com.cytavel.fmap.protocol.map.api.func.IMapOptApi
import com.cytavel.fmap.protocol.map.beans.map.MopedMapDistanceBean
import com.cytavel.fmap.protocol.map.beans.map.MopedMapHeatmapBean
import com.cytavel.fmap.protocol.map.beans.map.MopedMapUpdateParamsBean
import com.cytavel.fmap.protocol.map.beans.map.MopedMapZoomBoundsBean
import com.cytavel.fmap.protocol.map.beans.polygon.MopedMapPointBean
import com.cytavel.fmap.protocol.map.common.bean.MopedMapIConBean
import com.cytavel.fmap.protocol.map.common.bean.MopedMapScreenCoordinateBean
import com.cytavel.fmap.protocol.map.common.bean.MopedMapStatusBean
import com.cytavel.fmap.protocol.map.result.IHBMapApiCallback
import com.cytavel.map.maps.CameraUpdateFactory2
import com.cytavel.map.maps.model.Gradient
import com.cytavel.map.maps.model.HeatmapTileProvider
import com.cytavel.map.maps.model.LatLng
import com.cytavel.map.maps.model.TileOverlayOptions
import com.cytavel.map.maps.model.WeightedLatLng

class HLFMapOptApiImpl(val view: HLMapContainView) : IMapOptApi {
    override fun moveToCurrPoint(
        context: Context,
        map: HBMap,
        method: String,
        callback: IHBMapApiCallback
    ) {
        // The target map always comes from the container view, not from the map parameter. No
        // result is reported through the callback.
        HLFMapOpt.moveToCurrPoint(context, view.getHLMap())
    }

    override fun moveToPoint(
        context: Context,
        map: HBMap,
        method: String,
        params: MopedMapPointBean?,
        callback: IHBMapApiCallback
    ) {
        HLFMapOpt.moveToPoint(context, view.getHLMap(), params)
    }

    override fun setMapStatus(
        context: Context,
        map: HBMap,
        method: String,
        bean: MopedMapStatusBean?,
        callback: IHBMapApiCallback
    ) {
        // A null bean, or a missing flag, enables the gesture. So only an explicit false turns
        // zooming or dragging off.
        view.getHLMap().getUiSettings().setZoomGesturesEnabled(bean?.zoomEnable ?: true)
        view.getHLMap().getUiSettings().setScrollGesturesEnabled(bean?.dragEnable ?: true)
    }

    override fun drawUpdateMap(
        context: Context,
        map: HBMap,
        method: String,
        params: MopedMapUpdateParamsBean?,
        callback: IHBMapApiCallback
    ) {
        HLFMapOpt.drawUpdateMap(context, view.getHLMap(), params)
    }

    override fun drawClearMap(context: Context, map: HBMap, method: String, callback: IHBMapApiCallback) {
        // Clearing needs the view's cache as well as the map, so whatever the cache tracks is
        // handed to the helper along with the map.
        HLFMapOpt.drawClearMap(view.getHLMap(), view.getCache())
    }

    override fun startLocation(callback: IHBMapApiCallback) {

    }

    override fun stopLocation(callback: IHBMapApiCallback) {

    }

    override fun getMyLocation(context: Context, map: HBMap, method: String, callback: IHBMapApiCallback) {
        // The location query does not touch the map; its result reaches the caller only through
        // the callback.
        HLFMapOpt.getMyLocation(callback)
    }

    override fun getCurrCenter(context: Context, map: HBMap, method: String, callback: IHBMapApiCallback) {
        HLFMapOpt.getCurrCenter(view.getHLMap(), callback)
    }

    override fun getCurrZoomLevel(
        context: Context,
        map: HBMap,
        method: String,
        callback: IHBMapApiCallback
    ) {
        HLFMapOpt.getCurrZoomLevel(view.getHLMap(), callback)
    }

    override fun getPointDis(
        context: Context,
        map: HBMap,
        method: String,
        params: MopedMapDistanceBean?,
        callback: IHBMapApiCallback
    ) {
        HLFMapOpt.getPointDis(params, callback)
    }

    override fun zoomMapByPoints(
        context: Context,
        map: HBMap,
        method: String,
        params: MopedMapZoomBoundsBean?,
        callback: IHBMapApiCallback
    ) {
        HLFMapOpt.zoomMapByPoints(context, view.getHLMap(), params)
    }

    override fun zoomMapByPointsAnim(
        context: Context,
        map: HBMap,
        method: String,
        params: MopedMapZoomBoundsBean?,
        callback: IHBMapApiCallback
    ) {
        HLFMapOpt.zoomMapByPointsAnim(context, view.getHLMap(), params)
    }

    override fun zoomOut(context: Context, map: HBMap, method: String, callback: IHBMapApiCallback) {
        // Both zoom steps go through moveCamera with a factory update and report nothing back
        // through the callback.
        view.getHLMap().moveCamera(CameraUpdateFactory2.zoomOut())
    }

    override fun zoomIn(context: Context, map: HBMap, method: String, callback: IHBMapApiCallback) {
        view.getHLMap().moveCamera(CameraUpdateFactory2.zoomIn())
    }

    override fun getScalePrePixel(
        context: Context,
        map: HBMap,
        method: String,
        callback: IHBMapApiCallback
    ) {
        HLFMapOpt.getScalePrePixel(view.getHLMap(), callback)
    }

    override fun getVisibleRegion(
        context: Context,
        map: HBMap,
        method: String,
        callback: IHBMapApiCallback
    ) {
        HLFMapOpt.getVisibleRegion(view.getHLMap(), callback)
    }

    override fun setPointToCenter(
        context: Context,
        map: HBMap,
        method: String,
        params: MopedMapScreenCoordinateBean?,
        callback: IHBMapApiCallback
    ) {
        HLFMapOpt.setPointToCenter(view.getHLMap(), params)
    }

    override fun setUserLocationIcon(
        context: Context,
        map: HBMap,
        method: String,
        params: MopedMapIConBean?,
        callback: IHBMapApiCallback
    ) {
        HLFMapOpt.setLocationIcon(context, view.getHLMap(), params)
    }

    override fun drawHeatmap(
        context: Context,
        map: HBMap,
        method: String,
        params: MopedMapHeatmapBean?,
        callback: IHBMapApiCallback
    ) {
        // The old overlay is cleared before anything is validated. A null params or a null point
        // list therefore still removes the existing heatmap, so such a call acts as a clear.
        clearHeatmap(context, map, method, callback)
        if (params == null) {
            return
        }
        // Each point becomes a WeightedLatLng whose weight is its intensity. An empty list is not
        // rejected here and is passed to the builder as is.
        val datas = params.points?.map {
            WeightedLatLng(LatLng(it.latitude, it.longitude), it.intensity)
        } ?: return
        val tileOptions = TileOverlayOptions()
        // The default gradient is kept unless both colour and start-point lists are present with
        // equal sizes. For example, three colours with two start points fall back to the default.
        var gradient: Gradient = HeatmapTileProvider.DEFAULT_GRADIENT
        params.gradientColor?.let { colors ->
            params.gradientStartPoints?.let { startPoints ->
                if (colors.size == startPoints.size) {
                    // Colours are converted one by one, so an unparseable entry becomes black
                    // instead of aborting the gradient.
                    gradient = Gradient(
                        colors.map { convertColor(it) }.toIntArray(),
                        startPoints.toFloatArray()
                    )
                }
            }
        }
        // Radius and transparency are passed to the builder without any range check here.
        tileOptions.tileProvider(
            HeatmapTileProvider.Builder().weightedData(datas).radius(params.radius)
                .transparency(params.transparency).gradient(gradient).build()
        )
        val overlay = view.getHLMap().addTileOverlay(tileOptions)
        // The overlay is kept on the view so that clearHeatmap, and the next drawHeatmap, can
        // remove it.
        view.setHeatmapOverlay(overlay)
    }

    /**
     * Parses an "AARRGGBB" hex string; falls back to black when it cannot be parsed.
     */
    private fun convertColor(color: String): Int {
        var intColor = Color.BLACK
        // Only exactly eight hex digits are accepted. "#80FF0000" (nine characters) or six-digit
        // "FF0000" both yield black. For "80FF0000", a=128, r=255, g=0, b=0, giving
        // half-transparent red.
        if (color.length != 8) return intColor
        try {
            // The "0x" prefix makes Integer.decode read each pair as hex. A non-hex pair throws,
            // and the catch leaves intColor black.
            val a = Integer.decode("0x" + color.substring(0, 2))
            val r = Integer.decode("0x" + color.substring(2, 4))
            val g = Integer.decode("0x" + color.substring(4, 6))
            val b = Integer.decode("0x" + color.substring(6, 8))
            intColor = Color.argb(a, r, g, b)
        } catch (e: Exception) {
        }
        return intColor
    }

    override fun clearHeatmap(
        context: Context,
        map: HBMap,
        method: String,
        callback: IHBMapApiCallback
    ) {
        // Failures while clearing are printed and swallowed, so drawHeatmap still goes on to draw
        // the new overlay.
        try {
            view.clearHeatmapOverlay()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
