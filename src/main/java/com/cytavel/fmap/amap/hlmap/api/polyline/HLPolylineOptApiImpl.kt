/*
 * Adapts the IPolylineOptApi calls to the HL map view by forwarding each one to HLPolylineOpt with
 * the cache from view.getCache(), so draw, clear and lookup calls share the view's store. Drawing
 * also receives the view's map from view.getHLMap().
 */
package com.cytavel.fmap.amap.hlmap.api.polyline

import android.content.Context

import com.cytavel.fmap.amap.hlmap.HLMapContainView
import com.cytavel.fmap.protocol.map.HBMap
import com.cytavel.fmap.protocol.map.api.func.IPolylineOptApi
import com.cytavel.fmap.protocol.map.beans.polyline.MopedMapPolylineParams
import com.cytavel.fmap.protocol.map.result.IHBMapApiCallback

class HLPolylineOptApiImpl(val view: HLMapContainView) : IPolylineOptApi {
    override fun drawPolyline(
        context: Context,
        map: HBMap,
        method: String,
        params: MopedMapPolylineParams?,
        callback: IHBMapApiCallback
    ) {
        // Null params are forwarded unchanged.
        HLPolylineOpt.drawPolyline(context, view.getHLMap(), view.getCache(), params)
    }

    override fun clearPolylineByTag(
        context: Context,
        map: HBMap,
        method: String,
        params: String,
        callback: IHBMapApiCallback
    ) {
        HLPolylineOpt.clearPolylineByTag(view.getCache(), params)
    }

    override fun clearPolylineById(
        context: Context,
        map: HBMap,
        method: String,
        covers: MutableList<String>,
        callback: IHBMapApiCallback
    ) {
        HLPolylineOpt.clearPolylineById(view.getCache(), covers)
    }

    override fun getPolylineById(
        context: Context,
        map: HBMap,
        method: String,
        params: String,
        callback: IHBMapApiCallback
    ) {
        // Of these calls, only the lookup by id passes the callback on to HLPolylineOpt.
        HLPolylineOpt.getPolylineBeanById(view.getCache(), params, callback)
    }
}
