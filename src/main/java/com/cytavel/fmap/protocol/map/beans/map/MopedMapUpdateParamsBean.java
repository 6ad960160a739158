/*
 * Options for drawUpdateMap; absent flags read false and zoomLevel zero.
 */
package com.cytavel.fmap.protocol.map.beans.map;

import com.cytavel.fmap.protocol.map.beans.polygon.MopedMapPointBean;

public class MopedMapUpdateParamsBean {
    public boolean isZoomDefaultLevel;
    public boolean isMoveToCurrPoint;
    public boolean isCancelAnimation;
    public int zoomLevel;
    public MopedMapPointBean point;
}
