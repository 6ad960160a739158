/*
 * HLFMapCache counts any cover implementing this as a polygon; HLPolygonOpt's point test goes
 * through isPointInclude rather than contains.
 */
package com.cytavel.fmap.amap.hlmap.api.polygon.item;

import com.cytavel.map.maps.model.LatLng;
import com.cytavel.mapbundle.cover.ShowCallback;

import java.util.List;

/**
 * A polygon cover: its shape, visibility and point tests.
 */
public interface IHLFMapCoverPolygon {
    void setVisible(boolean visible);

    boolean contains(LatLng latLng);

    List<LatLng> getPoints();

    boolean isPointInclude(LatLng latLng);

    void setShowListener(ShowCallback showCallback);

    void removeShowListener();
}
