/*
 * Linear interpolation for Android animators: fraction 0 gives start, 1 gives end, and 0.25
 * between 10.0 and 20.0 gives 12.5.
 */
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

    public Double interpolate(float fraction, Double start, Double end) {
        return start + (end - start) * fraction;
    }
}
