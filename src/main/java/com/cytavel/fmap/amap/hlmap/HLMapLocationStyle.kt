/*
 * Picks the enum constant whose ordinal is the code, so 0 gives the first; null, negative or
 * too-large codes give null.
 */
package com.cytavel.fmap.amap.hlmap

import com.cytavel.map.maps.model.MyLocationStyle

/**
 * Flutter's my-location type codes are the map's: 0 show ... 7 map rotate without centering.
 */
object HLMapLocationStyle {
    fun setMyLocationType(type: Int?): MyLocationStyle.MyLocationType? {
        return MyLocationStyle.MyLocationType.values().getOrNull(type ?: -1)
    }
}
