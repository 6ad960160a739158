/*
 * Asks whether a point lies inside the polygons that share a tag.
 */
package com.cytavel.fmap.protocol.map.beans.polygon;

/**
 * A point to test against the polygons with the given tag (all polygons when the tag is empty).
 */
public class MopedMapPointIncludeBean {
    public String tag;
    public MopedMapPointBean point;
}
