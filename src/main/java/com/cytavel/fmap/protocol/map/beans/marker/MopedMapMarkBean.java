/*
 * Fields match Flutter's marker JSON one to one, parsed by Gson.
 */
package com.cytavel.fmap.protocol.map.beans.marker;

/**
 * One marker as Flutter sends it; also the tag of the marker on the map.
 */
public class MopedMapMarkBean {
    public String id;
    public String tag;
    public String iconPath;
    public String selectedIconPath;
    public String defaultIconPath;
    public String text;
    public double lat;
    public double lng;
    /**
     * Defaults anchor the icon at its bottom centre, so its tip sits on the point.
     */
    public float anchorX = 0.5f;
    public float anchorY = 1f;
    public float zIndex;
    public boolean isSelected;
    public boolean isShowAnim;
    /**
     * animType 1 selects the grow animation; any other value gives none.
     */
    public int animType;
    public boolean isClickable = true;
    public boolean isInfoWindowEnable;
}
