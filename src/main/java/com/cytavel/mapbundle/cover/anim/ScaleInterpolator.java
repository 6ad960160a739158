package com.cytavel.mapbundle.cover.anim;

import android.animation.TimeInterpolator;

/**
 * Spring curve: overshoots and settles on the end value; a smaller factor springs faster.
 */
public class ScaleInterpolator implements TimeInterpolator {
    private final float factor;

    public ScaleInterpolator(float factor) {
        this.factor = factor;
    }

    @Override
    public float getInterpolation(float input) {
        // At t = 0 the sine term is −1, so the output starts at 0. At t = 1 the wave is damped to
        // about a thousandth, so the output ends near 1.
        return (float) (Math.pow(2, -10 * input) * Math.sin((input - factor / 4) * (2 * Math.PI) / factor) + 1);
    }
}
