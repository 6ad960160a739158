/*
 * Interpolates latitude and longitude separately as start + (end - start) * fraction; from (0, 0)
 * to (10, 20) at 0.5 gives (5, 10). Values that are not LatLng throw ClassCastException in
 * evaluate.
 */
package com.cytavel.map.maps.animation.marker;

import android.animation.TypeEvaluator;

import com.cytavel.map.maps.model.LatLng;

/**
 * 在两个经纬度之间做线性插值
 */
public class LatLngEvaluator implements TypeEvaluator {

    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        return interpolate(fraction, (LatLng) startValue, (LatLng) endValue);
    }

    public LatLng interpolate(float fraction, LatLng start, LatLng end) {
        return new LatLng(start.latitude + (end.latitude - start.latitude) * fraction,
                start.longitude + (end.longitude - start.longitude) * fraction);
    }
}
