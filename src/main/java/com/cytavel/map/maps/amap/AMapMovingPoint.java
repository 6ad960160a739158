/*
 * Wraps an SDK MovingPointOverlay, forwarding point lists, duration, visibility and start and stop
 * calls, and converting LatLngs for points and position. Unlike the marker, polygon and polyline
 * wrappers, it never calls map() or unmap().
 */
package com.cytavel.map.maps.amap;

import com.amap.api.maps.utils.overlay.MovingPointOverlay;
import com.google.common.base.Preconditions;
import com.cytavel.map.maps.model.LatLng;
import com.cytavel.map.maps.animation.marker.MarkerController;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class AMapMovingPoint extends BaseWrapper<MarkerController, MovingPointOverlay> {

    public AMapMovingPoint(@Nonnull MovingPointOverlay delegate) {
        super(delegate);
    }

    public AMapMovingPoint(@Nonnull AMapMap amap, @Nonnull AMapMarker amapMarker) {
        this(createOverlay(amap, amapMarker));
    }

    private static MovingPointOverlay createOverlay(@Nonnull AMapMap amap, @Nonnull AMapMarker amapMarker) {
        // Both checks throw NullPointerException before the overlay is built. They sit in a static
        // helper because this(...) must be the constructor's first statement.
        Preconditions.checkNotNull(amap);
        Preconditions.checkNotNull(amapMarker);
        return new MovingPointOverlay(amap.getDelegate(), amapMarker.getDelegate());
    }

    public void destroy() {
        getDelegate().destroy();
    }

    public LatLng getPosition() {
        return MapConverter.ModelConverter.latLngToHl(getDelegate().getPosition());
    }

    public void resetIndex() {
        getDelegate().resetIndex();
    }

    public void setMoveListener(@Nullable MarkerController.MoveListener moveListener) {
        getDelegate().setMoveListener(MapConverter.ListenerAdapter.wrapMoveListener(moveListener));
    }

    public void setPoints(List<LatLng> list) {
        // Points are converted in order into a new list; a null list throws NullPointerException
        // at list.size().
        List<com.amap.api.maps.model.LatLng> pointList = new ArrayList<>(list.size());
        for (LatLng latLng : list) {
            pointList.add(MapConverter.ModelConverter.latLngToAmap(latLng));
        }

        getDelegate().setPoints(pointList);
    }

    public void setTotalDuration(int totalDuration) {
        getDelegate().setTotalDuration(totalDuration);
    }

    public void setVisible(boolean visibility) {
        getDelegate().setVisible(visibility);
    }

    public void startSmoothMove() {
        getDelegate().startSmoothMove();
    }

    public void stopMove() {
        getDelegate().stopMove();
    }
}
