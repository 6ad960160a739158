/*
 * Describes one polyline: its points, width, colour, stacking order, dotted style and optional
 * textures.
 */
package com.cytavel.fmap.protocol.map.beans.polyline;

import com.cytavel.fmap.protocol.map.beans.polygon.MopedMapPointBean;

import java.util.List;

/**
 * One polyline; width in dp, color "#RRGGBB" or "#AARRGGBB".
 */
public class MopedMapPolylineParams {
    public String id;
    public String tag;
    public List<MopedMapPointBean> pointList;
    /**
     * Width and zIndex are boxed, so they stay null when not given.
     */
    public Double width;
    public Double zIndex;
    public String color;
    public boolean dottedLine;
    /**
     * Defaults to -1 while no dotted type has been given.
     */
    public int dottedLineType = -1;
    public boolean isUseTexture;
    public List<String> customTextureList;
    public List<Integer> customTextureIndex;
}
