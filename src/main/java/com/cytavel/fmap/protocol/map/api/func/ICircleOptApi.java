/*
 * Circle commands dispatched from Flutter; each answers through the callback and gets the raw
 * method name.
 */
package com.cytavel.fmap.protocol.map.api.func;

import android.content.Context;

import com.cytavel.fmap.protocol.map.HBMap;
import com.cytavel.fmap.protocol.map.beans.circle.MopedMapCircleParams;
import com.cytavel.fmap.protocol.map.result.IHBMapApiCallback;

/**
 * Circle commands of one map.
 */
public interface ICircleOptApi {
    void drawCircle(Context context, HBMap map, String method, MopedMapCircleParams params, IHBMapApiCallback callback);

    /**
     * The tag is null when Flutter sends no string.
     */
    void clearCircleByTag(Context context, HBMap map, String method, String tag, IHBMapApiCallback callback);

    void getCircleById(Context context, HBMap map, String method, String id, IHBMapApiCallback callback);
}
