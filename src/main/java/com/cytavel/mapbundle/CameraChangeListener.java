/*
 * Two camera callbacks, both receiving the map and position: one while the camera is moving and
 * one after it settles.
 */
package com.cytavel.mapbundle;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.CameraPosition;

public interface CameraChangeListener {
    void onCameraChanged(AMap aMap, CameraPosition cameraPosition);

    void onCameraChangeFinished(AMap aMap, CameraPosition cameraPosition);
}
