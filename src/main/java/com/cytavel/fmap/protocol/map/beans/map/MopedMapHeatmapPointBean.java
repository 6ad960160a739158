/*
 * One weighted heat map point for drawHeatmap.
 */
package com.cytavel.fmap.protocol.map.beans.map;

public class MopedMapHeatmapPointBean {
    public double latitude;
    public double longitude;
    public double intensity;
}
