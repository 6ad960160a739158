/*
 * Declares the callbacks that carry map taps, marker and info-window taps, camera moves, load,
 * touches and location changes to the listener.
 */
package com.cytavel.fmap.protocol.map.listener;

import com.cytavel.fmap.protocol.map.beans.marker.MopedMapMarkBean;
import com.cytavel.fmap.protocol.map.common.bean.HBLatLng;

/**
 * Map events going to the Flutter side. The marker beans may be null.
 */
public interface HBFMapListener {
    void onMapClick(HBLatLng latLng);

    void onMarkerClick(MopedMapMarkBean bean);

    /**
     * Reports the camera target and zoom while the camera is moving; onCameraChangeFinish reports
     * them once it stops.
     */
    void onCameraChange(HBLatLng latLng, float zoom);

    void onCameraChangeFinish(HBLatLng latLng, float zoom);

    void onMapLoaded();

    void onTouch(HBTouchAction action);

    void onInfoWindowClick(MopedMapMarkBean bean);

    void onMyLocationChange(double latitude, double longitude);
}
