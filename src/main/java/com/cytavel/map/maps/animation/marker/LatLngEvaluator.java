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

    public LatLng interpolate(float t, LatLng t0, LatLng t1) {
        LatLng latLng = new LatLng(t0.latitude + (t1.latitude - t0.latitude) * t,
                t0.longitude + (t1.longitude - t0.longitude) * t);
        return latLng;
    }
}
