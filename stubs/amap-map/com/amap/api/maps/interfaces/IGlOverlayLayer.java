// Stand-in for the AMap 3D map SDK (com.amap.api:3dmap), whose native engine runs only on a device.
// Only the members the project calls; the bodies are this project's own.
package com.amap.api.maps.interfaces;

import android.graphics.Point;

import com.amap.api.maps.model.BaseOverlay;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

/** The link from an overlay to the map that holds it (in the SDK, the engine's overlay layer). */
public interface IGlOverlayLayer {
    void removeOverlay(BaseOverlay overlay);

    Point toScreenLocation(LatLng latLng);

    LatLng fromScreenLocation(Point point);

    void showInfoWindow(Marker marker);

    void hideInfoWindow(Marker marker);

    boolean isInfoWindowShown(Marker marker);
}
