/*
 * Small helpers for map views: a bounds box around points and dp-to-pixel conversion.
 */
package com.cytavel.fmap.amap.hlmap.utils

import android.content.Context
import com.cytavel.map.maps.model.LatLng
import com.cytavel.map.maps.model.LatLngBounds
import com.cytavel.publicbundle.utils.DensityUtils

object HLFMapUtils {
    /**
     * Every point goes into one builder, so the result encloses them all.
     */
    fun getLatLngBounds(points: List<LatLng>): LatLngBounds {
        val builder = LatLngBounds.Builder()
        points.forEach { builder.include(it) }
        return builder.build()
    }

    fun dp2px(context: Context, dp: Float): Float {
        return DensityUtils.dp2px(context, dp).toFloat()
    }
}
