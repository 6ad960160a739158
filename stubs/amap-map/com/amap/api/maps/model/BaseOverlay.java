// Stand-in for the AMap 3D map SDK (com.amap.api:3dmap), whose native engine runs only on a device.
// Only the members the project calls; the bodies are this project's own.
package com.amap.api.maps.model;

import com.amap.api.maps.interfaces.IGlOverlayLayer;

/** What every overlay has: its id, the map layer holding it, and whether it was removed. */
public abstract class BaseOverlay {
    protected final IGlOverlayLayer layer;
    protected final String id;
    private boolean removed;

    protected BaseOverlay(IGlOverlayLayer layer, String id) {
        this.layer = layer;
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public boolean isRemoved() {
        return removed;
    }

    protected void detach() {
        if (!removed) {
            removed = true;
            layer.removeOverlay(this);
        }
    }
}
