/*
 * Turns a route search end into a search SDK point, dropping icon and isShowIcon.
 */
package com.cytavel.fmap.amap.hlmap.api.router.util

import com.amap.api.services.core.LatLonPoint
import com.cytavel.fmap.amap.hlmap.api.router.routers.base.search.entity.HLRouteSearchPoint

fun HLRouteSearchPoint.toLatLonPoint(): LatLonPoint? = LatLonPoint(latitude, longitude)
