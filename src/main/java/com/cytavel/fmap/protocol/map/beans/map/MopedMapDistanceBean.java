/*
 * Two points to measure between for getPointDis.
 */
package com.cytavel.fmap.protocol.map.beans.map;

import com.cytavel.fmap.protocol.map.beans.polygon.MopedMapPointBean;

public class MopedMapDistanceBean {
    public MopedMapPointBean startPoint;
    public MopedMapPointBean endPoint;

    /**
     * False when either point is missing.
     */
    public boolean isLegal() {
        return startPoint != null && endPoint != null;
    }
}
