/*
 * Adapts the IPolygonOptApi calls to the HL map view by forwarding each one to HLPolygonOpt. Every
 * call passes HLPolygonOpt the cache returned by view.getCache(), so drawing, clearing, tag
 * filtering and lookups all act on the same store held by the view. Drawing also gets the view's
 * own map from view.getHLMap() rather than the map argument.
 */
package com.cytavel.fmap.amap.hlmap.api.polygon

import android.content.Context

import com.cytavel.fmap.amap.hlmap.HLMapContainView
import com.cytavel.fmap.protocol.map.HBMap
import com.cytavel.fmap.protocol.map.api.func.IPolygonOptApi
import com.cytavel.fmap.protocol.map.beans.polygon.MopedMapCoverBean
import com.cytavel.fmap.protocol.map.beans.polygon.MopedMapPointIncludeBean
import com.cytavel.fmap.protocol.map.result.IHBMapApiCallback

class HLPolygonOptApiImpl(val view: HLMapContainView) : IPolygonOptApi {
    override fun drawPolygon(
        context: Context,
        map: HBMap,
        method: String,
        params: List<MopedMapCoverBean>?,
        callback: IHBMapApiCallback
    ) {
        // Null params are forwarded unchanged; HLPolygonOpt decides what an absent cover list
        // means.
        HLPolygonOpt.drawPolygon(context, view.getHLMap(), view.getCache(), params)
    }

    override fun clearAllPolygonItem(
        context: Context,
        map: HBMap,
        method: String,
        callback: IHBMapApiCallback
    ) {
        HLPolygonOpt.clearAllPolygonItem(view.getCache())
    }

    override fun clearPolygonById(
        context: Context,
        map: HBMap,
        method: String,
        covers: MutableList<String>,
        callback: IHBMapApiCallback
    ) {
        // The id list is forwarded as given, so an empty list still reaches HLPolygonOpt.
        HLPolygonOpt.clearPolygonById(view.getCache(), covers)
    }

    override fun clearPolygonByTag(
        context: Context,
        map: HBMap,
        method: String,
        params: String,
        callback: IHBMapApiCallback
    ) {
        HLPolygonOpt.clearPolygonByTag(view.getCache(), params)
    }

    override fun keepPolygonByTag(
        context: Context,
        map: HBMap,
        method: String,
        params: String,
        callback: IHBMapApiCallback
    ) {
        HLPolygonOpt.keepPolygonByTag(view.getCache(), params)
    }

    override fun getPolygonById(
        context: Context,
        map: HBMap,
        method: String,
        params: String,
        callback: IHBMapApiCallback
    ) {
        // Of these calls, only this lookup and the point test below pass the callback on to
        // HLPolygonOpt.
        HLPolygonOpt.getPolygonBeanById(view.getCache(), params, callback)
    }

    override fun isPolygonIncludePoint(
        context: Context,
        map: HBMap,
        method: String,
        params: MopedMapPointIncludeBean?,
        callback: IHBMapApiCallback
    ) {
        // Whether the point lies in a polygon is decided by HLPolygonOpt.checkServiceAreaRelation
        // against the cached covers; a null params value is forwarded unchanged.
        HLPolygonOpt.checkServiceAreaRelation(view.getCache(), params, callback)
    }
}
