// Stand-in for the AMap 3D map SDK (com.amap.api:3dmap), whose native engine runs only on a device.
// Only the members the project calls; the bodies are this project's own.
package com.amap.api.maps.model;

import com.amap.api.maps.interfaces.IGlOverlayLayer;

/** An overlay placed at one point (a marker), as MovingPointOverlay moves it. */
public abstract class BasePointOverlay extends BaseOverlay {
    protected BasePointOverlay(IGlOverlayLayer layer, String id) {
        super(layer, id);
    }

    public abstract LatLng getPosition();

    public abstract void setPosition(LatLng position);

    public abstract void setVisible(boolean visible);
}
