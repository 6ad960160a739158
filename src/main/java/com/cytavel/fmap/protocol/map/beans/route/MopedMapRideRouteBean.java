/*
 * Describes a ride route to search for and draw between two points.
 */
package com.cytavel.fmap.protocol.map.beans.route;

import com.cytavel.fmap.protocol.map.beans.polygon.MopedMapPointBean;

import java.util.List;

/**
 * A ride route to search and draw: its ends, their icons (paths; null gives the default marker),
 * and the fit after drawing (padding left, top, right, bottom in dp; zoomList overrides the span).
 */
public class MopedMapRideRouteBean {
    public MopedMapPointBean startPoint;
    public MopedMapPointBean endPoint;
    public String startIcon;
    public String endIcon;
    /**
     * Defaults to true, so the start icon shows unless turned off.
     */
    public boolean isShowStartIcon = true;
    public List<Integer> padding;
    /**
     * Defaults to true, so the camera fits the route after drawing unless turned off.
     */
    public boolean isAutoZoom = true;
    public List<MopedMapPointBean> zoomList;
}
