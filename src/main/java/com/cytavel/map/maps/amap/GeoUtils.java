/*
 * Static helpers that convert the program's LatLng model into AMap LatLng objects and pass them to
 * AMapUtils for area and straight-line distance, returning AMap's float result unchanged.
 */
package com.cytavel.map.maps.amap;

import com.amap.api.maps.AMapUtils;
import com.cytavel.map.maps.DistanceUtils;
import com.cytavel.map.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;

public class GeoUtils extends BaseWrapper<DistanceUtils, AMapUtils>  {
    private GeoUtils(@Nonnull AMapUtils delegate) {
        super(delegate);
    }

    public static float areaBetween(@Nonnull LatLng a, @Nonnull LatLng b) {
        return AMapUtils.calculateArea(MapConverter.ModelConverter.latLngToAmap(a), MapConverter.ModelConverter.latLngToAmap(b));
    }

    /**
     * Vertices are converted one by one in list order into a list presized to the input, so AMap
     * receives the polygon's points in the same sequence.
     */
    public static float polygonArea(@Nonnull List<LatLng> list) {
        List<com.amap.api.maps.model.LatLng> target = new ArrayList<>(list.size());
        for(LatLng ll : list) {
            target.add(MapConverter.ModelConverter.latLngToAmap(ll));
        }
        return AMapUtils.calculateArea(target);
    }

    public static float lineDistance(@Nonnull LatLng a, @Nonnull LatLng b) {
        return AMapUtils.calculateLineDistance(MapConverter.ModelConverter.latLngToAmap(a), MapConverter.ModelConverter.latLngToAmap(b));
    }
}
