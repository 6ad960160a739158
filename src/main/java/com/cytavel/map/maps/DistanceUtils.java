package com.cytavel.map.maps;

import com.cytavel.map.maps.amap.GeoUtils;
import com.cytavel.map.maps.model.LatLng;

import java.util.List;

import javax.annotation.Nonnull;

import static com.google.common.base.Preconditions.checkNotNull;

/**
 * 用于计算地图上距离与面积的工具类。
 *
 */
public class DistanceUtils {

    /**
     * 计算在地图上两点之间的距离
     *
     * @param start 开始节点的经纬度。
     * @param end   终点节点的经纬度
     * @return 两点之间的距离。
     */
    public static float calculateDistance(@Nonnull LatLng start, @Nonnull LatLng end) {
        checkNotNull(start);
        checkNotNull(end);
        return GeoUtils.lineDistance(start, end);
    }

    /**
     * 传入一个 LatLng 的集合，计算出一个多边形面积的大小。
     * @param points 构成多边形的 LatLng 集合
     * @return float 多边形面积的大小。
     */
    public static float calculateArea(@Nonnull List<LatLng> points){
        // A null list throws NullPointerException. An empty or short list is passed on, and
        // GeoUtils decides the result.
        checkNotNull(points);
        return GeoUtils.polygonArea(points);
    }

    public static float calculateRectangleArea(@Nonnull LatLng leftTop, @Nonnull LatLng rightBottom) {
        // Both corners are required; a null corner throws NullPointerException.
        checkNotNull(leftTop);
        checkNotNull(rightBottom);
        return GeoUtils.areaBetween(leftTop, rightBottom);
    }
}
