/*
 * Polyline commands; a draw takes one params bean, clears take a tag or a list of ids.
 */
package com.cytavel.fmap.protocol.map.api.func;

import android.content.Context;

import com.cytavel.fmap.protocol.map.HBMap;
import com.cytavel.fmap.protocol.map.beans.polyline.MopedMapPolylineParams;
import com.cytavel.fmap.protocol.map.result.IHBMapApiCallback;

import java.util.List;

/**
 * Polyline commands of one map.
 */
public interface IPolylineOptApi {
    void drawPolyline(Context context, HBMap map, String method, MopedMapPolylineParams params, IHBMapApiCallback callback);

    /**
     * params is the tag.
     */
    void clearPolylineByTag(Context context, HBMap map, String method, String params, IHBMapApiCallback callback);

    void clearPolylineById(Context context, HBMap map, String method, List<String> covers, IHBMapApiCallback callback);

    /**
     * params is the polyline id.
     */
    void getPolylineById(Context context, HBMap map, String method, String params, IHBMapApiCallback callback);
}
