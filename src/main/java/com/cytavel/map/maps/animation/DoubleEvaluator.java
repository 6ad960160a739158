package com.cytavel.map.maps.animation;

import android.animation.TypeEvaluator;

/**
 * 在两个 Double 值之间做线性插值
 */
public class DoubleEvaluator implements TypeEvaluator {
    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        return interpolate(fraction, (Double) startValue, (Double) endValue);
    }

    public Double interpolate(float t, Double t0, Double t1) {
        Double z = t0 + (t1 - t0) * t;
        return z;
    }
}
