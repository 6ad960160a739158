/*
 * Returns t², so half the time covers a quarter of the distance and the motion starts slowly.
 */
package com.cytavel.mapbundle.cover.anim;

import android.animation.TimeInterpolator;

/**
 * Drop curve: accelerates like a falling marker.
 */
public class TranslateInterpolator implements TimeInterpolator {
    @Override
    public float getInterpolation(float input) {
        return input * input;
    }
}
