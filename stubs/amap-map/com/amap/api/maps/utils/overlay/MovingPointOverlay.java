// Stand-in for the AMap 3D map SDK (com.amap.api:3dmap), whose native engine runs only on a device.
// Only the members the project calls; the bodies are this project's own.
package com.amap.api.maps.utils.overlay;

import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.BasePointOverlay;
import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Moves a marker along points at an even speed over the total duration, telling the listener the
 * distance left (metres) at each step.
 */
public class MovingPointOverlay {
    private final BasePointOverlay overlay;
    private final List<LatLng> points = new ArrayList<>();
    private int totalDurationSeconds = 10;
    private MoveListener moveListener;
    private ValueAnimator animator;

    public MovingPointOverlay(AMap map, BasePointOverlay overlay) {
        this.overlay = overlay;
    }

    public void setPoints(List<LatLng> points) {
        stopMove();
        this.points.clear();
        this.points.addAll(points);
        resetIndex();
    }

    /** Puts the marker back on the first point. */
    public void resetIndex() {
        if (!points.isEmpty()) {
            overlay.setPosition(points.get(0));
        }
    }

    public void setTotalDuration(int seconds) {
        totalDurationSeconds = seconds;
    }

    public void startSmoothMove() {
        stopMove();
        if (points.size() < 2) {
            return;
        }
        double[] along = new double[points.size()];
        for (int i = 1; i < points.size(); i++) {
            along[i] = along[i - 1] + AMapUtils.calculateLineDistance(points.get(i - 1), points.get(i));
        }
        double total = along[along.length - 1];
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(totalDurationSeconds * 1000L);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> {
            double done = total * a.getAnimatedFraction();
            int i = 1;
            while (i < along.length - 1 && along[i] < done) {
                i++;
            }
            double segment = along[i] - along[i - 1];
            double t = segment == 0 ? 1 : (done - along[i - 1]) / segment;
            LatLng a0 = points.get(i - 1);
            LatLng a1 = points.get(i);
            overlay.setPosition(new LatLng(a0.latitude + (a1.latitude - a0.latitude) * t, a0.longitude + (a1.longitude - a0.longitude) * t));
            if (moveListener != null) {
                moveListener.move(total - done);
            }
        });
        animator.start();
    }

    public void stopMove() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    public LatLng getPosition() {
        return overlay.getPosition();
    }

    public void setVisible(boolean visible) {
        overlay.setVisible(visible);
    }

    public void setMoveListener(MoveListener listener) {
        moveListener = listener;
    }

    /** Stops moving and removes the marker. */
    public void destroy() {
        stopMove();
        if (overlay instanceof com.amap.api.maps.model.Marker) {
            ((com.amap.api.maps.model.Marker) overlay).remove();
        }
    }

    public interface MoveListener {
        void move(double distance);
    }
}
