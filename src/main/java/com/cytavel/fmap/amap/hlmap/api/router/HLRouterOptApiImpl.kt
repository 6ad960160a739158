/*
 * Handles ride routes for one view: drawRideRoute builds an HLRideRouteOperate from the request,
 * starts an asynchronous AMap ride search, and on success swaps the route cover in the view's
 * cache for the new one. clearRoute drops every router cover from that cache, which takes it off
 * the map.
 */
package com.cytavel.fmap.amap.hlmap.api.router

import android.content.Context
import com.amap.api.services.core.AMapException
import com.amap.api.services.route.RideRouteResult
import com.amap.api.services.route.RouteSearch
import com.cytavel.fmap.amap.hlmap.HLMapContainView
import com.cytavel.fmap.amap.hlmap.api.cache.base.HLFMapCoverType
import com.cytavel.fmap.amap.hlmap.api.router.routers.base.search.entity.HLRouteSearchPoint
import com.cytavel.fmap.amap.hlmap.api.router.routers.ride.HLRideRouteOperate
import com.cytavel.fmap.amap.hlmap.api.router.util.toLatLonPoint
import com.cytavel.fmap.protocol.map.HBMap
import com.cytavel.fmap.protocol.map.api.func.INavigatorOptApi
import com.cytavel.fmap.protocol.map.beans.route.MopedMapRideRouteBean
import com.cytavel.fmap.protocol.map.common.bean.MopedMapIConBean
import com.cytavel.fmap.protocol.map.result.IHBMapApiCallback

/**
 * Searches a ride route and draws it on this view's map; the drawn route is kept in the view's
 * cache (one at a time), so clearing the map clears it too.
 */
class HLRouterOptApiImpl(val view: HLMapContainView) : INavigatorOptApi {

    /**
     * Answers true once the route is drawn, false when the ends are missing or the search fails.
     */
    override fun drawRideRoute(
        context: Context,
        map: HBMap,
        method: String,
        params: MopedMapRideRouteBean?,
        callback: IHBMapApiCallback
    ) {
        val start = params?.startPoint
        val end = params?.endPoint
        // Either end missing answers false before any search starts.
        if (start == null || end == null) {
            callback.onResult(false)
            return
        }
        // Built before the search so its start and end points feed the query; the end point's flag
        // is fixed to true while the start's follows isShowStartIcon.
        val operate = HLRideRouteOperate(
            context,
            view.getHLMap(),
            null,
            HLRouteSearchPoint(start.latitude, start.longitude, params.startIcon?.let { MopedMapIConBean(it) }, params.isShowStartIcon),
            HLRouteSearchPoint(end.latitude, end.longitude, params.endIcon?.let { MopedMapIConBean(it) }, true),
            params.padding,
            params.isAutoZoom,
            params.zoomList
        )
        val search = RouteSearch(context)
        search.setRouteSearchListener(object : RouteSearch.OnRouteSearchListener {
            override fun onRideRouteSearched(result: RideRouteResult?, code: Int) {
                // A null result makes result?.paths null, which isNullOrEmpty treats as empty, so
                // the result!! below never throws.
                if (code != AMapException.CODE_AMAP_SUCCESS || result?.paths.isNullOrEmpty()) {
                    callback.onResult(false)
                    return
                }
                // The old route is removed first so only one stays drawn; putCover under the fixed
                // ROUTE_ID would also take off the map any different cover stored there.
                view.getCache().clearCoverType(HLFMapCoverType.COVER_ROUTER)
                operate.drawRoute(result!!)
                view.getCache().putCover(ROUTE_ID, operate)
                callback.onResult(true)
            }
        })
        // The call returns at once; the callback is answered later from the listener.
        search.calculateRideRouteAsyn(
            RouteSearch.RideRouteQuery(
                RouteSearch.FromAndTo(operate.startPoint.toLatLonPoint(), operate.endPoint.toLatLonPoint())
            )
        )
    }

    override fun clearRoute(context: Context, map: HBMap, method: String, callback: IHBMapApiCallback) {
        view.getCache().clearCoverType(HLFMapCoverType.COVER_ROUTER)
    }

    companion object {
        private const val ROUTE_ID = "hl_ride_route"
    }
}
