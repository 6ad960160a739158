/*
 * Marker click listener that swallows every click and does nothing with it. A single shared
 * instance is created on the first getInstance call and reused afterwards.
 */
package com.cytavel.mapbundle;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;

/**
 * Marker 占位点击事件。
 */

public class DefaultMarkerClickListener implements AMap.OnMarkerClickListener {
    private static DefaultMarkerClickListener INSTANCE;

    public static AMap.OnMarkerClickListener getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new DefaultMarkerClickListener();
        }
        return INSTANCE;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning true marks the click as handled, so the map's default marker-click behaviour
        // does not run.
        return true;
    }
}
