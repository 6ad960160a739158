/*
 * Drives smooth movement of one marker by building an AMapMovingPoint from the map's delegate and
 * the marker's native object. Each public method forwards to that moving point. The path and
 * duration come through setPoints and setTotalDuration, movement is started and stopped with
 * startSmoothMove and stopMove, and destroy releases the moving point.
 */
package com.cytavel.map.maps.animation.marker;

import com.google.common.base.Preconditions;
import com.cytavel.map.maps.MapWrapper;
import com.cytavel.map.maps.amap.AMapMarker;
import com.cytavel.map.maps.amap.AMapMovingPoint;
import com.cytavel.map.maps.model.AbstractMarker;
import com.cytavel.map.maps.model.LatLng;
import com.cytavel.map.maps.model.Marker2;
import com.cytavel.map.maps.model.OverlayType;

import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * @describe: Marker 平滑移动控制
 */
public class MarkerController {
    private final AMapMovingPoint movingPoint;
    private final AbstractMarker<?, ?> overlay;

    /**
     * Listener type that setMoveListener hands to the moving point.
     */
    public interface MoveListener {
        void onMove(double degree);
    }

    /**
     * 构造函数
     */
    public MarkerController(@Nonnull MapWrapper map, @Nonnull AbstractMarker<?, ?> overlay) {
        Preconditions.checkNotNull(map);
        Preconditions.checkNotNull(overlay);
        // Only OVERLAY_TYPE_MARKER overlays pass; the overlay is then cast to Marker2 and its
        // native marker to AMapMarker, so any other implementation throws ClassCastException.
        if (overlay.getOverlayType() != OverlayType.OVERLAY_TYPE_MARKER) {
            throw new IllegalArgumentException();
        }
        movingPoint = new AMapMovingPoint(map.getDelegate(), (AMapMarker) ((Marker2) overlay).getNativeMarker());
        this.overlay = overlay;
    }

    public void destroy() {
        movingPoint.destroy();
    }

    public AbstractMarker getOverlay() {
        return overlay;
    }

    public LatLng getPosition() {
        return movingPoint.getPosition();
    }

    public void remove() {
        // Calls only resetIndex on the moving point; it does not call remove on the marker or
        // overlay.
        movingPoint.resetIndex();
    }

    /**
     * 设置Marker平滑移动经过的点
     *
     * @param points 移动路径
     */
    public void setPoints(List<LatLng> points) {
        // A null list throws NullPointerException; an empty list is passed on unchecked.
        Preconditions.checkNotNull(points);
        movingPoint.setPoints(points);
    }

    /**
     * 设置平滑移动的总时间
     *
     * @param duration 平滑移动的总时间
     */
    public void setTotalDuration(int duration) {
        movingPoint.setTotalDuration(duration);
    }

    public void setVisible(boolean visible) {
        movingPoint.setVisible(visible);
    }

    public void startSmoothMove() {
        movingPoint.startSmoothMove();
    }

    public void stopMove() {
        movingPoint.stopMove();
    }

    /**
     * 设置监听
     *
     * @param listener 移动监听
     */
    public void setMoveListener(@Nullable MoveListener listener) {
        movingPoint.setMoveListener(listener);
    }
}
