// Stand-in for the AMap 3D map SDK (com.amap.api:3dmap), whose native engine runs only on a device.
// Only the members the project calls; the bodies are this project's own.
package com.amap.api.maps.model;

import com.amap.api.maps.interfaces.IGlOverlayLayer;

/** A tile overlay on the map, keeping its options. */
public final class TileOverlay extends BaseOverlay {
    private final TileOverlayOptions options;

    public TileOverlay(IGlOverlayLayer layer, TileOverlayOptions options, String id) {
        super(layer, id);
        this.options = options;
    }

    public void remove() {
        detach();
    }

    /** No tiles are drawn here, so there are none cached to drop. */
    public void clearTileCache() {
    }

    /**
     * Only the stored options change here; in the SDK this also redraws the overlay.
     */
    public void setZIndex(float zIndex) {
        options.zIndex(zIndex);
    }

    public float getZIndex() {
        return options.getZIndex();
    }

    public void setVisible(boolean visible) {
        options.visible(visible);
    }

    public boolean isVisible() {
        return options.isVisible();
    }
}
