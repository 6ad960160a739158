// Stand-in for the AMap 3D map SDK (com.amap.api:3dmap), whose native engine runs only on a device.
// Only the members the project calls; the bodies are this project's own.
package com.amap.api.maps.model;

/** The heat map data gathered at one place: its centre, the indexes of its points and their summed intensity. */
public class HeatMapItem {
    private LatLng center;
    private double intensity;
    private int[] indexes;

    public LatLng getCenter() {
        return center;
    }

    public void setCenter(double latitude, double longitude) {
        center = new LatLng(latitude, longitude);
    }

    public double getIntensity() {
        return intensity;
    }

    public void setIntensity(double intensity) {
        this.intensity = intensity;
    }

    public int[] getIndexes() {
        return indexes;
    }

    public void setIndexes(int[] indexes) {
        this.indexes = indexes;
    }
}
