/*
 * Converts between screen pixels and geographic coordinates for the current map view by forwarding
 * to a ProjectionImpl fixed at construction. MapWrapper.getProjection creates one instance and
 * keeps returning it.
 */
package com.cytavel.map.maps;

import android.graphics.Point;

import com.cytavel.map.maps.amap.ProjectionImpl;
import com.cytavel.map.maps.model.LatLng;
import com.cytavel.map.maps.model.VisibleRegion;

import javax.annotation.Nonnull;

import static com.google.common.base.Preconditions.checkNotNull;

public class Projection2 {

    /**
     * Package-private, so other classes in this package can reach the underlying projection.
     */
    final ProjectionImpl delegate;

    Projection2(@Nonnull ProjectionImpl delegate) {
        checkNotNull(delegate);
        this.delegate = delegate;
    }

    /**
     * 将地图上的屏幕记录点转化为地理坐标。
     *
     * @param point 参考 View 中的屏幕记录点。
     * @return 地图中屏幕记录点的地理坐标。
     */
    public LatLng fromScreenLocation(@Nonnull Point point) {
        // Rejects a null point here with NullPointerException, before the delegate sees it;
        // toScreenLocation does the same for its LatLng.
        checkNotNull(point);
        return delegate.fromScreenLocation(point);
    }

    /**
     * 返回当前地图在屏幕坐标系中的可视区域。
     *
     * @return 当前地图中可视区域的相关信息。
     * @see VisibleRegion
     */
    @Nonnull
    public VisibleRegion getVisibleRegion() {
        return delegate.getVisibleRegion();
    }

    /**
     * 将一个地理坐标值转化为在地图上对应的屏幕记录点（Point）。
     *
     * @param latlng 地理坐标。
     * @return 地理对应的屏幕记录点。
     */
    @Nonnull
    public Point toScreenLocation(@Nonnull LatLng latlng) {
        checkNotNull(latlng);
        return delegate.toScreenLocation(latlng);
    }
}
