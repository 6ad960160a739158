/*
 * Heat map request parsed from Flutter's data for drawHeatmap.
 */
package com.cytavel.fmap.protocol.map.beans.map;

import java.util.List;

/**
 * Heat map points; gradient colors as "AARRGGBB" with their start points.
 */
public class MopedMapHeatmapBean {
    public List<MopedMapHeatmapPointBean> points;
    public List<String> gradientColor;
    public List<Float> gradientStartPoints;
    /**
     * Kept when Flutter omits radius or transparency.
     */
    public int radius = 12;
    public double transparency = 0.6;
}
