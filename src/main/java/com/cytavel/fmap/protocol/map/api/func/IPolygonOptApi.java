/*
 * Polygon commands; covers are drawn from a list of beans and removed or kept by id list or tag.
 */
package com.cytavel.fmap.protocol.map.api.func;

import android.content.Context;

import com.cytavel.fmap.protocol.map.HBMap;
import com.cytavel.fmap.protocol.map.beans.polygon.MopedMapCoverBean;
import com.cytavel.fmap.protocol.map.beans.polygon.MopedMapPointIncludeBean;
import com.cytavel.fmap.protocol.map.result.IHBMapApiCallback;

import java.util.List;

/**
 * Polygon commands of one map.
 */
public interface IPolygonOptApi {
    void drawPolygon(Context context, HBMap map, String method, List<MopedMapCoverBean> params, IHBMapApiCallback callback);

    void clearAllPolygonItem(Context context, HBMap map, String method, IHBMapApiCallback callback);

    void clearPolygonById(Context context, HBMap map, String method, List<String> covers, IHBMapApiCallback callback);

    /**
     * params holds the tag string.
     */
    void clearPolygonByTag(Context context, HBMap map, String method, String params, IHBMapApiCallback callback);

    /**
     * Also a tag; null if Flutter sent a non-string.
     */
    void keepPolygonByTag(Context context, HBMap map, String method, String params, IHBMapApiCallback callback);

    /**
     * params is the polygon id.
     */
    void getPolygonById(Context context, HBMap map, String method, String params, IHBMapApiCallback callback);

    /**
     * The bean may be null when data is missing.
     */
    void isPolygonIncludePoint(Context context, HBMap map, String method, MopedMapPointIncludeBean params, IHBMapApiCallback callback);
}
