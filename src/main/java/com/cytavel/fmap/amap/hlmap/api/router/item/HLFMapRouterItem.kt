/*
 * Subclasses of this type are what the cache's COVER_ROUTER type matches, so clearing router
 * covers reaches any of them.
 */
package com.cytavel.fmap.amap.hlmap.api.router.item

import android.content.Context
import com.cytavel.fmap.amap.hlmap.api.cache.base.BaseHLFMapCoverItem
import com.cytavel.map.maps.MapWrapper

/**
 * A route cover: draws a searched route of type T and clears it.
 */
abstract class HLFMapRouterItem<T>(context: Context, hlMap: MapWrapper) :
    BaseHLFMapCoverItem<T>(context, "Router", hlMap) {

    abstract fun drawRoute(routeResult: T)

    abstract fun clearRoute()
}
