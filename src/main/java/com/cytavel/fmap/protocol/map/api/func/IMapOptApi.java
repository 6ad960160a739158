/*
 * Map-wide commands Flutter can call. Each receives the view's context, its map handle and the
 * method name as received, and answers through the callback; invoke sends a null answer once the
 * command returns, so any later answer is dropped.
 */
package com.cytavel.fmap.protocol.map.api.func;

import android.content.Context;

import com.cytavel.fmap.protocol.map.HBMap;
import com.cytavel.fmap.protocol.map.beans.map.MopedMapDistanceBean;
import com.cytavel.fmap.protocol.map.beans.map.MopedMapHeatmapBean;
import com.cytavel.fmap.protocol.map.beans.map.MopedMapUpdateParamsBean;
import com.cytavel.fmap.protocol.map.beans.map.MopedMapZoomBoundsBean;
import com.cytavel.fmap.protocol.map.beans.polygon.MopedMapPointBean;
import com.cytavel.fmap.protocol.map.common.bean.MopedMapIConBean;
import com.cytavel.fmap.protocol.map.common.bean.MopedMapScreenCoordinateBean;
import com.cytavel.fmap.protocol.map.common.bean.MopedMapStatusBean;
import com.cytavel.fmap.protocol.map.result.IHBMapApiCallback;

/**
 * Camera, query and heatmap commands of one map.
 */
public interface IMapOptApi {
    void moveToCurrPoint(Context context, HBMap map, String method, IHBMapApiCallback callback);

    void moveToPoint(Context context, HBMap map, String method, MopedMapPointBean params, IHBMapApiCallback callback);

    void setMapStatus(Context context, HBMap map, String method, MopedMapStatusBean bean, IHBMapApiCallback callback);

    void drawUpdateMap(Context context, HBMap map, String method, MopedMapUpdateParamsBean params, IHBMapApiCallback callback);

    void drawClearMap(Context context, HBMap map, String method, IHBMapApiCallback callback);

    /**
     * These two take only the callback, no context or map.
     */
    void startLocation(IHBMapApiCallback callback);

    void stopLocation(IHBMapApiCallback callback);

    void getMyLocation(Context context, HBMap map, String method, IHBMapApiCallback callback);

    void getCurrCenter(Context context, HBMap map, String method, IHBMapApiCallback callback);

    void getCurrZoomLevel(Context context, HBMap map, String method, IHBMapApiCallback callback);

    /**
     * The bean may be null or lack a point; isLegal is true only when both points are set.
     */
    void getPointDis(Context context, HBMap map, String method, MopedMapDistanceBean params, IHBMapApiCallback callback);

    /**
     * The bean may be null; isLegal requires a non-empty point list.
     */
    void zoomMapByPoints(Context context, HBMap map, String method, MopedMapZoomBoundsBean params, IHBMapApiCallback callback);

    void zoomMapByPointsAnim(Context context, HBMap map, String method, MopedMapZoomBoundsBean params, IHBMapApiCallback callback);

    void zoomOut(Context context, HBMap map, String method, IHBMapApiCallback callback);

    void zoomIn(Context context, HBMap map, String method, IHBMapApiCallback callback);

    void getScalePrePixel(Context context, HBMap map, String method, IHBMapApiCallback callback);

    void getVisibleRegion(Context context, HBMap map, String method, IHBMapApiCallback callback);

    void setPointToCenter(Context context, HBMap map, String method, MopedMapScreenCoordinateBean params, IHBMapApiCallback callback);

    /**
     * The bean is null when Flutter sends no data.
     */
    void setUserLocationIcon(Context context, HBMap map, String method, MopedMapIConBean params, IHBMapApiCallback callback);

    /**
     * Radius and transparency fall back to 12 and 0.6 when Flutter omits them.
     */
    void drawHeatmap(Context context, HBMap map, String method, MopedMapHeatmapBean params, IHBMapApiCallback callback);

    void clearHeatmap(Context context, HBMap map, String method, IHBMapApiCallback callback);
}
