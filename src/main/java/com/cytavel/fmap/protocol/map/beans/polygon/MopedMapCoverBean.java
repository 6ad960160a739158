/*
 * Describes one polygon for the map: its points in drawing order, stroke and fill colours, stroke
 * width and stacking order, with a tag that groups polygons for point tests.
 */
package com.cytavel.fmap.protocol.map.beans.polygon;

import java.util.List;

/**
 * One polygon: its points and style; colors are "#RRGGBB" or "#AARRGGBB".
 */
public class MopedMapCoverBean {
    public String id;
    public String tag;
    public List<MopedMapPointBean> points;
    public String strokeColor;
    public String fillColor;
    public float strokeWidth;
    public float zIndex;
}
