/*
 * Plain data holder for one heat map point: position, intensity and colors, with unchecked
 * setters.
 */
package com.cytavel.map.maps.model;

public class HeatMapPoint {

    private LatLng position;

    private double intensity;

    /**
     * setColors stores the caller's array itself, so later changes to that array show through
     * getColors.
     */
    private int[] colors;

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public double getIntensity() {
        return intensity;
    }

    public void setIntensity(double intensity) {
        this.intensity = intensity;
    }

    public int[] getColors() {
        return colors;
    }

    public void setColors(int[] colors) {
        this.colors = colors;
    }

}
