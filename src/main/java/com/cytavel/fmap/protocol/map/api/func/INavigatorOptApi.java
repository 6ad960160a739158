/*
 * Ride route commands dispatched from Flutter.
 */
package com.cytavel.fmap.protocol.map.api.func;

import android.content.Context;

import com.cytavel.fmap.protocol.map.HBMap;
import com.cytavel.fmap.protocol.map.beans.route.MopedMapRideRouteBean;
import com.cytavel.fmap.protocol.map.result.IHBMapApiCallback;

/**
 * Ride route commands of one map: search and draw a route, and clear it.
 */
public interface INavigatorOptApi {
    /**
     * Invoke sends no reply after this returns; the callback is the only answer.
     */
    void drawRideRoute(Context context, HBMap map, String method, MopedMapRideRouteBean params, IHBMapApiCallback callback);

    void clearRoute(Context context, HBMap map, String method, IHBMapApiCallback callback);
}
