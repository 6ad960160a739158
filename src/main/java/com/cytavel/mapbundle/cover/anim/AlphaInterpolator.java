/*
 * Maps progress t to 1 − (1 − t)², so t = 0.5 gives 0.75 and t = 1 gives 1.
 */
package com.cytavel.mapbundle.cover.anim;

import android.animation.TimeInterpolator;

/**
 * Fade-in curve: fast at first, easing out at the end.
 */
public class AlphaInterpolator implements TimeInterpolator {
    @Override
    public float getInterpolation(float input) {
        return 1f - (1f - input) * (1f - input);
    }
}
