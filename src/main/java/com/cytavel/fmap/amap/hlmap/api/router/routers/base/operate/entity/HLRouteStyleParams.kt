package com.cytavel.fmap.amap.hlmap.api.router.routers.base.operate.entity

import com.cytavel.fmap.protocol.map.common.bean.MopedMapIConBean

/**
 * A route line's style; without one the global style of HLOverlayStyleManager is used.
 */
class HLRouteStyleParams(
    val color: Int,
    val width: Float,
    val isUseTexture: Boolean,
    val texture: MopedMapIConBean?
)
