/*
 * Serves Flutter's map commands: invoke finds the map registered by HLFMapPlatformView under the
 * channel id, converts the raw data into the bean each command takes, and dispatches by method
 * name to one of the API groups. Every command gets the view's context, its map handle, the method
 * name and one shared reply callback. The reply is guarded so only the first answer reaches
 * Flutter, whether it comes from the API or from the null reply sent after the dispatch.
 */
package com.cytavel.fmap.amap.sparrow

import com.cytavel.fmap.protocol.map.beans.circle.MopedMapCircleParams
import com.cytavel.fmap.protocol.map.beans.map.MopedMapDistanceBean
import com.cytavel.fmap.protocol.map.beans.map.MopedMapHeatmapBean
import com.cytavel.fmap.protocol.map.beans.map.MopedMapUpdateParamsBean
import com.cytavel.fmap.protocol.map.beans.map.MopedMapZoomBoundsBean
import com.cytavel.fmap.protocol.map.beans.marker.MopedMapMarkBean
import com.cytavel.fmap.protocol.map.beans.marker.MopedMapMarkSelectBean
import com.cytavel.fmap.protocol.map.beans.polygon.MopedMapCoverBean
import com.cytavel.fmap.protocol.map.beans.polygon.MopedMapPointBean
import com.cytavel.fmap.protocol.map.beans.polygon.MopedMapPointIncludeBean
import com.cytavel.fmap.protocol.map.beans.polyline.MopedMapPolylineParams
import com.cytavel.fmap.protocol.map.beans.route.MopedMapRideRouteBean
import com.cytavel.fmap.protocol.map.common.bean.MopedMapIConBean
import com.cytavel.fmap.protocol.map.common.bean.MopedMapScreenCoordinateBean
import com.cytavel.fmap.protocol.map.common.bean.MopedMapStatusBean
import com.cytavel.fmap.protocol.map.result.IHBMapApiCallback
import com.cytavel.sparrow_annotation.SparrowMethod
import com.cytavel.sparrow_annotation.SparrowService
import com.cytavel.sparrow_gateway.bases.BaseSparrowService
import com.cytavel.sparrow_gateway.entity.ServiceEntity
import com.cytavel.sparrow_gateway.exceptions.SparrowException
import com.cytavel.sparrow_gateway.props.CallbackStatus
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Flutter's map calls: "hb_fmap.invoke" with params {channelId, method, data}. The map of the
 * channel id runs the API method of that name with data as its argument (a bean's fields, a list,
 * an id or a tag) and the call is answered once with {code: 0, data: result}; methods that
 * answer nothing get a null result after they ran. An unknown channel id or method is an error reply.
 */
@SparrowService("hb_fmap")
class HLFMapNativeService : BaseSparrowService() {

    @SparrowMethod("invoke")
    fun invoke(entity: ServiceEntity) {
        val params = entity.params
        // The id must arrive as a Double, the key type HLFMapPlatformView stores under; another
        // type, a missing id or a disposed view throws FAILURE.
        val api = (params?.get("channelId") as? Double)?.let { HLFMapPlatformView.APIS[it] }
            ?: throw SparrowException(CallbackStatus.FAILURE)
        // A missing or non-string method becomes empty, which matches no branch and ends in
        // METHOD_NOT_FOUND.
        val method = params["method"] as? String ?: ""
        // Left raw; each branch converts it with bean() or a String cast, and a non-string id or
        // tag becomes null.
        val data = params["data"]
        val c = api.view.context
        val m = api.view.getMap()
        // Set by the first reply; every later onResult is ignored. Example: getCurrCenter
        // answering at once replies with the centre and the null reply after the dispatch is
        // dropped; a command that answers after invoke has returned is too late, because the null
        // reply went first.
        var replied = false
        val r = IHBMapApiCallback { result ->
            if (!replied) {
                replied = true
                // Code 0 is the only code sent from here; failures leave as SparrowException
                // instead.
                entity.callback.onCallback(mapOf("code" to 0, "data" to result))
            }
        }
        // Fetched for every call; the location group has no command here.
        val map = api.getMapOptApi()
        val marker = api.getMarkerOptApi()
        val polygon = api.getPolygonOptApi()
        val polyline = api.getPolylineOptApi()
        val circle = api.getCircleOptApi()
        val navigator = api.getNavigatorOptApi()
        // Each branch calls the API method of the same name, so a new command needs a branch here
        // and the matching interface method.
        when (method) {
            "moveToCurrPoint" -> map.moveToCurrPoint(c, m, method, r)
            "moveToPoint" -> map.moveToPoint(c, m, method, bean<MopedMapPointBean>(data), r)
            "setMapStatus" -> map.setMapStatus(c, m, method, bean<MopedMapStatusBean>(data), r)
            "drawUpdateMap" -> map.drawUpdateMap(c, m, method, bean<MopedMapUpdateParamsBean>(data), r)
            "drawClearMap" -> map.drawClearMap(c, m, method, r)
            "startLocation" -> map.startLocation(r)
            "stopLocation" -> map.stopLocation(r)
            "getMyLocation" -> map.getMyLocation(c, m, method, r)
            "getCurrCenter" -> map.getCurrCenter(c, m, method, r)
            "getCurrZoomLevel" -> map.getCurrZoomLevel(c, m, method, r)
            "getPointDis" -> map.getPointDis(c, m, method, bean<MopedMapDistanceBean>(data), r)
            "zoomMapByPoints" -> map.zoomMapByPoints(c, m, method, bean<MopedMapZoomBoundsBean>(data), r)
            "zoomMapByPointsAnim" -> map.zoomMapByPointsAnim(c, m, method, bean<MopedMapZoomBoundsBean>(data), r)
            "zoomOut" -> map.zoomOut(c, m, method, r)
            "zoomIn" -> map.zoomIn(c, m, method, r)
            "getScalePrePixel" -> map.getScalePrePixel(c, m, method, r)
            "getVisibleRegion" -> map.getVisibleRegion(c, m, method, r)
            "setPointToCenter" -> map.setPointToCenter(c, m, method, bean<MopedMapScreenCoordinateBean>(data), r)
            "setUserLocationIcon" -> map.setUserLocationIcon(c, m, method, bean<MopedMapIConBean>(data), r)
            "drawHeatmap" -> map.drawHeatmap(c, m, method, bean<MopedMapHeatmapBean>(data), r)
            "clearHeatmap" -> map.clearHeatmap(c, m, method, r)
            // the markers answer once all are drawn, the route search once it is drawn
            "drawMark" -> return marker.drawMark(c, m, method, bean<List<MopedMapMarkBean>>(data), r)
            "updateMarkerByTag" -> marker.updateMarkerByTag(c, m, method, bean<MopedMapMarkBean>(data), r)
            "selectMarkById" -> marker.selectMarkById(c, m, method, bean<MopedMapMarkSelectBean>(data), r)
            "unSelectMark" -> marker.unSelectMark(c, m, method, r)
            "unSelectMarkById" -> marker.unSelectMarkById(c, m, method, bean<MopedMapMarkSelectBean>(data), r)
            "getMarkerById" -> marker.getMarkerById(c, m, method, data as? String, r)
            "clearAllMarkerItem" -> marker.clearAllMarkerItem(c, m, method, r)
            "clearMarkByTag" -> marker.clearMarkByTag(c, m, method, data as? String, r)
            "clearMarkById" -> marker.clearMarkById(c, m, method, bean<List<String>>(data), r)
            "keepMarkerByTag" -> marker.keepMarkerByTag(c, m, method, data as? String, r)
            "getHasShowMarker" -> marker.getHasShowMarker(c, m, method, data as? String, r)
            "drawPolygon" -> polygon.drawPolygon(c, m, method, bean<List<MopedMapCoverBean>>(data), r)
            "clearAllPolygonItem" -> polygon.clearAllPolygonItem(c, m, method, r)
            "clearPolygonById" -> polygon.clearPolygonById(c, m, method, bean<List<String>>(data), r)
            "clearPolygonByTag" -> polygon.clearPolygonByTag(c, m, method, data as? String, r)
            "keepPolygonByTag" -> polygon.keepPolygonByTag(c, m, method, data as? String, r)
            "getPolygonById" -> polygon.getPolygonById(c, m, method, data as? String, r)
            "isPolygonIncludePoint" -> polygon.isPolygonIncludePoint(c, m, method, bean<MopedMapPointIncludeBean>(data), r)
            "drawPolyline" -> polyline.drawPolyline(c, m, method, bean<MopedMapPolylineParams>(data), r)
            "clearPolylineByTag" -> polyline.clearPolylineByTag(c, m, method, data as? String, r)
            "clearPolylineById" -> polyline.clearPolylineById(c, m, method, bean<List<String>>(data), r)
            "getPolylineById" -> polyline.getPolylineById(c, m, method, data as? String, r)
            "drawCircle" -> circle.drawCircle(c, m, method, bean<MopedMapCircleParams>(data), r)
            "clearCircleByTag" -> circle.clearCircleByTag(c, m, method, data as? String, r)
            "getCircleById" -> circle.getCircleById(c, m, method, data as? String, r)
            "drawRideRoute" -> return navigator.drawRideRoute(c, m, method, bean<MopedMapRideRouteBean>(data), r)
            "clearRoute" -> navigator.clearRoute(c, m, method, r)
            else -> throw SparrowException(CallbackStatus.METHOD_NOT_FOUND)
        }
        // Reached by every branch except drawMark and drawRideRoute; commands that already
        // answered are unaffected because of the replied guard.
        r.onResult(null)
    }

    /**
     * Re-serialises the loose map or list Flutter sent into JSON and parses it as T; the reified
     * TypeToken keeps generic arguments, so List<MopedMapMarkBean> yields real beans, not maps.
     * Null data serialises to "null" and comes back as null. Fields absent from data keep the
     * bean's initial values, e.g. a marker without anchorY keeps 1.
     */
    private inline fun <reified T> bean(data: Any?): T? = GSON.fromJson(GSON.toJson(data), object : TypeToken<T>() {}.type)

    companion object {
        private val GSON = Gson()
    }
}
