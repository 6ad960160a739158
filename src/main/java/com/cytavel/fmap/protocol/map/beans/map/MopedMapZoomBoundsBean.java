/*
 * Input for zoomMapByPoints and its animated form.
 */
package com.cytavel.fmap.protocol.map.beans.map;

import com.cytavel.fmap.protocol.map.beans.polygon.MopedMapPointBean;

import java.util.List;

/**
 * Points to fit in view, with paddings in dp.
 */
public class MopedMapZoomBoundsBean {
    public List<MopedMapPointBean> points;
    public float leftPadding;
    public float rightPadding;
    public float topPadding;
    public float bottomPadding;

    /**
     * False for a null or empty point list, leaving nothing to fit.
     */
    public boolean isLegal() {
        return points != null && !points.isEmpty();
    }
}
