/*
 * Adapts the protocol-level marker API to one HLMapContainView by forwarding each override to the
 * matching HLMarkOpt function, passing along the view's marker cache. The context, map and method
 * arguments are not read here, so drawing always uses the map returned by the view's getHLMap.
 * Only drawMark, getMarkerById and getHasShowMarker pass the callback on; every other method
 * returns without calling it.
 */
package com.cytavel.fmap.amap.hlmap.api.mark

import android.content.Context
import com.cytavel.fmap.amap.hlmap.HLMapContainView
import com.cytavel.fmap.protocol.map.HBMap
import com.cytavel.fmap.protocol.map.api.func.IMarkerOptApi
import com.cytavel.fmap.protocol.map.beans.marker.MopedMapMarkBean
import com.cytavel.fmap.protocol.map.beans.marker.MopedMapMarkSelectBean
import com.cytavel.fmap.protocol.map.result.IHBMapApiCallback

/**
 * The view is held for the object's whole life, and getCache is called afresh on each request
 * rather than stored, so every call uses whatever cache the view returns at that moment.
 */
class HLMarkerOptApiImpl(val view: HLMapContainView) : IMarkerOptApi {
    override fun drawMark(
        context: Context,
        map: HBMap,
        method: String,
        params: List<MopedMapMarkBean>?,
        callback: IHBMapApiCallback
    ) {
        // Drawing is the one call that needs the view's map as well as its cache; a null params
        // list is handed over unchecked.
        HLMarkOpt.drawMarkTask(context, view.getHLMap(), view.getCache(), params, callback)
    }

    override fun updateMarkerByTag(
        context: Context,
        map: HBMap,
        method: String,
        params: MopedMapMarkBean?,
        callback: IHBMapApiCallback
    ) {
        // A null bean is passed through as is; the callback is not used.
        HLMarkOpt.updateMarkByTag(view.getCache(), params)
    }

    override fun selectMarkById(
        context: Context,
        map: HBMap,
        method: String,
        params: MopedMapMarkSelectBean?,
        callback: IHBMapApiCallback
    ) {
        HLMarkOpt.selectMarkById(view.getCache(), params)
    }

    override fun unSelectMark(
        context: Context,
        map: HBMap,
        method: String,
        callback: IHBMapApiCallback
    ) {
        // Passes neither cache nor params, so which marker gets deselected is decided inside
        // HLMarkOpt alone.
        HLMarkOpt.unSelectMarker()
    }

    override fun unSelectMarkById(
        context: Context,
        map: HBMap,
        method: String,
        params: MopedMapMarkSelectBean?,
        callback: IHBMapApiCallback
    ) {
        HLMarkOpt.unSelectMarkById(view.getCache(), params)
    }

    override fun getMarkerById(
        context: Context,
        map: HBMap,
        method: String,
        id: String,
        callback: IHBMapApiCallback
    ) {
        HLMarkOpt.getMarkBeanById(view.getCache(), id, callback)
    }

    override fun clearAllMarkerItem(
        context: Context,
        map: HBMap,
        method: String,
        callback: IHBMapApiCallback
    ) {
        HLMarkOpt.clearAllMarkerItem(view.getCache())
    }

    override fun clearMarkByTag(
        context: Context,
        map: HBMap,
        method: String,
        tag: String,
        callback: IHBMapApiCallback
    ) {
        HLMarkOpt.clearMarkerByTag(view.getCache(), tag)
    }

    override fun clearMarkById(
        context: Context,
        map: HBMap,
        method: String,
        params: MutableList<String>,
        callback: IHBMapApiCallback
    ) {
        // The caller's mutable id list is handed over directly, not copied.
        HLMarkOpt.clearMarkerById(view.getCache(), params)
    }

    override fun keepMarkerByTag(
        context: Context,
        map: HBMap,
        method: String,
        tag: String,
        callback: IHBMapApiCallback
    ) {
        HLMarkOpt.keepMarkerByTag(view.getCache(), tag)
    }

    override fun getHasShowMarker(
        context: Context,
        map: HBMap,
        method: String,
        id: String,
        callback: IHBMapApiCallback
    ) {
        HLMarkOpt.hasShowMarker(view.getCache(), id, callback)
    }
}
