/*
 * Draws a riding route from a RideRouteResult on the wrapped map and, when asked, zooms the camera
 * to fit it. drawRoute builds an HLRideRouteOverlay from the first path and the start and end
 * search points, applies style and icons, and adds it to the map. It then optionally calls
 * zoomToSpan with padding converted from dp to pixels. The overlay is kept in routeOverlay so that
 * clearRoute and removeFromMap can take it off the map later, while cover updates and position
 * changes are ignored.
 */
package com.cytavel.fmap.amap.hlmap.api.router.routers.ride

import android.content.Context
import com.amap.api.services.route.RideRouteResult
import com.cytavel.fmap.amap.hlmap.api.router.item.HLFMapRouterItem
import com.cytavel.fmap.amap.hlmap.api.router.routers.base.operate.entity.HLRouteStyleParams
import com.cytavel.fmap.amap.hlmap.api.router.routers.base.search.entity.HLRouteSearchPoint
import com.cytavel.fmap.amap.hlmap.api.router.util.toLatLonPoint
import com.cytavel.fmap.protocol.map.beans.polygon.MopedMapPointBean
import com.cytavel.fmap.protocol.map.result.IHBMapApiCallback
import com.cytavel.map.maps.MapWrapper
import com.cytavel.mapbundle.cover.data.PositionData
import com.cytavel.publicbundle.utils.DensityUtils

class HLRideRouteOperate(
    context: Context,
    hlMap: MapWrapper,
    params: HLRouteStyleParams?,
    val startPoint: HLRouteSearchPoint,
    val endPoint: HLRouteSearchPoint,
    padding: List<Int>? = null,
    isAutoZoom: Boolean,
    zoomList: List<MopedMapPointBean>?
) : HLFMapRouterItem<RideRouteResult>(context, hlMap) {

    var routeStyleParams: HLRouteStyleParams? = params
    var padding: List<Int>? = padding
    var isAutoZoom = isAutoZoom
    var zoomList: List<MopedMapPointBean>? = zoomList

    override fun drawRoute(routeResult: RideRouteResult) {
        // Only paths[0] is drawn, so the result must hold at least one path; style and icons are
        // set before addToMap so the polyline and markers are built with them.
        routeOverlay = HLRideRouteOverlay(
            context,
            hlMap,
            routeResult.paths[0],
            startPoint.toLatLonPoint(),
            endPoint.toLatLonPoint(),
            zoomList
        ).also {
            it.setHLRouteStyleParams(routeStyleParams)
            it.setShowStartMarker(startPoint.isShowIcon)
            it.startIcon = startPoint.icon
            it.endIcon = endPoint.icon
            it.addToMap()
            if (isAutoZoom) {
                // Padding is only used when exactly four values are given; otherwise each side falls back to 20
                val finalPadding = padding?.takeIf { p ->
                    p.size == 4
                }
                val left = finalPadding?.getOrNull(0)
                    ?: 20
                val top = finalPadding?.getOrNull(1)
                    ?: 20
                val right = finalPadding?.getOrNull(2)
                    ?: 20
                val bottom = finalPadding?.getOrNull(3)
                    ?: 20
                // Example: padding listOf(8, 16, 8, 16) zooms with 8 dp left, 16 dp top, 8 dp
                // right and 16 dp bottom, each turned into pixels for the current screen density.
                it.zoomToSpan(
                    DensityUtils.dp2px(context, left.toFloat()),
                    DensityUtils.dp2px(context, top.toFloat()),
                    DensityUtils.dp2px(context, right.toFloat()),
                    DensityUtils.dp2px(context, bottom.toFloat())
                )
            }
            // Safe call, because the overlay's start marker may be null.
            it.startMarker?.isDraggable = false
        }
    }

    override fun clearRoute() {
        routeOverlay?.removeFromMap()
    }

    /**
     * Null until drawRoute runs, so clearRoute and removeFromMap do nothing before a draw; each
     * drawRoute replaces it with the new overlay.
     */
    private var routeOverlay: HLRideRouteOverlay? = null

    override fun removeFromMap(): Boolean {
        routeOverlay?.removeFromMap()
        // Reports success even when no overlay had been drawn.
        return true
    }

    override fun updateCover(callback: IHBMapApiCallback?) {}

    override fun setPosition(positionData: Array<PositionData>) {}

    override fun isVisible(): Boolean {
        return true
    }


}
