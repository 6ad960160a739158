/*
 * Adapts the protocol's circle interface to HLCircleOpt for one view. Each call forwards the given
 * context but ignores the map and method arguments, using the view's own map and cover cache
 * instead, so circles drawn here live in that view's cache. Of the three callbacks, only
 * getCircleById's is passed on.
 */
package com.cytavel.fmap.amap.hlmap.api.circle

import android.content.Context
import com.cytavel.fmap.amap.hlmap.HLMapContainView
import com.cytavel.fmap.protocol.map.HBMap
import com.cytavel.fmap.protocol.map.api.func.ICircleOptApi
import com.cytavel.fmap.protocol.map.beans.circle.MopedMapCircleParams
import com.cytavel.fmap.protocol.map.result.IHBMapApiCallback

/**
 * Forwards each circle call to HLCircleOpt using this view's map and cover cache.
 */
class HLCircleOptApiImpl(val view: HLMapContainView) : ICircleOptApi {
    override fun drawCircle(
        context: Context,
        map: HBMap,
        method: String,
        params: MopedMapCircleParams?,
        callback: IHBMapApiCallback
    ) {
        HLCircleOpt.drawCircle(context, view.getHLMap(), view.getCache(), params)
    }

    override fun clearCircleByTag(
        context: Context,
        map: HBMap,
        method: String,
        tag: String,
        callback: IHBMapApiCallback
    ) {
        HLCircleOpt.clearCircleByTag(view.getCache(), tag)
    }

    override fun getCircleById(
        context: Context,
        map: HBMap,
        method: String,
        id: String,
        callback: IHBMapApiCallback
    ) {
        HLCircleOpt.getCircleBeanById(view.getCache(), id, callback)
    }
}
