/*
 * Adapts the AMap Projection to this library's LatLng and VisibleRegion types. Each method
 * converts its input or result through MapConverter.ModelConverter and hands the work to the SDK
 * projection.
 */
package com.cytavel.map.maps.amap;

import android.graphics.Point;

import com.cytavel.map.maps.Projection2;
import com.cytavel.map.maps.model.LatLng;
import com.cytavel.map.maps.model.VisibleRegion;

import javax.annotation.Nonnull;

/**
 * @describe: Projection包装类Impl
 */
public final class ProjectionImpl extends BaseWrapper<Projection2, com.amap.api.maps.Projection> {

    public ProjectionImpl(@Nonnull com.amap.api.maps.Projection delegate) {
        super(delegate);
    }

    public LatLng fromScreenLocation(Point point) {
        // The SDK returns its own LatLng for the screen point, and latLngToHl converts it into the
        // library's type.
        return MapConverter.ModelConverter.latLngToHl(getDelegate().fromScreenLocation(point));
    }

    public Point toScreenLocation(LatLng latLng) {
        // The library LatLng is turned into the SDK type before projecting, and the Point comes
        // back as is.
        return getDelegate().toScreenLocation(MapConverter.ModelConverter.latLngToAmap(latLng));
    }

    public VisibleRegion getVisibleRegion() {
        return MapConverter.ModelConverter.visibleRegionToHl(getDelegate().getVisibleRegion());
    }
}
