/*
 * Maps the search SDK's LatLonPoint into the map library's LatLng, one point or a whole list, so
 * search results can be drawn on the map.
 */
package com.cytavel.fmap.amap.hlmap.api.router.util;

import com.amap.api.services.core.LatLonPoint;
import com.cytavel.map.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Converts the search SDK's points to the map's.
 */
public class HLFMapServicesUtil {

    public static LatLng convertToLatLng(LatLonPoint point) {
        return point == null ? null : new LatLng(point.getLatitude(), point.getLongitude());
    }

    /**
     * Null entries become null entries, so the output keeps the input's length and order.
     */
    public static ArrayList<LatLng> convertArrList(List<LatLonPoint> points) {
        ArrayList<LatLng> list = new ArrayList<>();
        for (LatLonPoint point : points) {
            list.add(convertToLatLng(point));
        }
        return list;
    }
}
