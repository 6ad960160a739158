package com.cytavel.fmap.amap.hlmap.api.router.routers.base.search.entity

import com.cytavel.fmap.protocol.map.common.bean.MopedMapIConBean

/**
 * One end of a route search, with the icon of its marker (null gives the default marker).
 */
class HLRouteSearchPoint(
    val latitude: Double,
    val longitude: Double,
    val icon: MopedMapIConBean?,
    val isShowIcon: Boolean
)
