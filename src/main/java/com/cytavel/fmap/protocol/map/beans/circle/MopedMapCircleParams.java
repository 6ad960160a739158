/*
 * Parsed by Gson from Flutter's data for drawCircle; missing numbers stay zero and missing strings
 * null.
 */
package com.cytavel.fmap.protocol.map.beans.circle;

import com.cytavel.fmap.protocol.map.beans.polygon.MopedMapPointBean;

/**
 * One circle: centre, radius in metres and style; colors "#RRGGBB" or "#AARRGGBB".
 */
public class MopedMapCircleParams {
    public String id;
    public String tag;
    public MopedMapPointBean center;
    public double radius;
    public String strokeColor;
    public String fillColor;
    public float strokeWidth;
}
