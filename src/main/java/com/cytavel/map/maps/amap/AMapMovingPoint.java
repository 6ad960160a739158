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
        Preconditions.checkNotNull(amap);
        Preconditions.checkNotNull(amapMarker);
        return new MovingPointOverlay(amap.getDelegate(), amapMarker.getDelegate());
    }

    public void destroy4() {
        getDelegate().destroy();
    }

    public LatLng getPosition3() {
        return MapConverter.ModelConverter.latLngToHl(getDelegate().getPosition());
    }

    public void resetIndex2() {
        getDelegate().resetIndex();
    }

    public void setMoveListener2(@Nullable MarkerController.MoveListener moveListener) {
        getDelegate().setMoveListener(MapConverter.ListenerAdapter.wrapMoveListener(moveListener));
    }

    public void setPoints2(List<LatLng> list) {
        List<com.amap.api.maps.model.LatLng> pointList = new ArrayList<>(list.size());
        for (LatLng latLng : list) {
            pointList.add(MapConverter.ModelConverter.latLngToAmap(latLng));
        }

        getDelegate().setPoints(pointList);
    }

    public void setTotalDuration2(int totalDuration) {
        getDelegate().setTotalDuration(totalDuration);
    }

    public void setVisible6(boolean visibility) {
        getDelegate().setVisible(visibility);
    }

    public void startSmoothMove2() {
        getDelegate().startSmoothMove();
    }

    public void stopMove2() {
        getDelegate().stopMove();
    }
}
