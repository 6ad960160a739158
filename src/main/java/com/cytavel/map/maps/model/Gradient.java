/*
 * Holds both arrays by reference, without copying them or checking that their lengths match; the
 * getters return those same arrays.
 */
package com.cytavel.map.maps.model;

/**
 * 热力图渐变：颜色及每种颜色开始的强度比例
 */
public class Gradient {
    private final int[] colors;
    private final float[] startPoints;

    public Gradient(int[] colors, float[] startPoints) {
        this.colors = colors;
        this.startPoints = startPoints;
    }

    public int[] getColors() {
        return colors;
    }

    public float[] getStartPoints() {
        return startPoints;
    }
}
