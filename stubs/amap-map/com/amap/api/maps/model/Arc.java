// Stand-in for the AMap 3D map SDK (com.amap.api:3dmap), whose native engine runs only on a device.
// Only the members the project calls; the bodies are this project's own.
package com.amap.api.maps.model;

import com.amap.api.maps.interfaces.IGlOverlayLayer;

/** An arc on the map; its state is the ArcOptions it was added with, changed by the setters. */
public final class Arc extends BaseOverlay {
    private final ArcOptions options;

    public Arc(IGlOverlayLayer layer, ArcOptions options, String id) {
        super(layer, id);
        this.options = new ArcOptions().point(options.start, options.passed, options.end).strokeWidth(options.strokeWidth)
                .strokeColor(options.strokeColor).visible(options.visible);
        this.options.zIndex = options.zIndex;
    }

    public void remove() {
        detach();
    }

    /**
     * The setters in this stub only change the copied options, and nothing is redrawn, while in
     * the SDK each setter updates the arc on the map.
     */
    public void setStrokeWidth(float width) {
        options.strokeWidth = width;
    }

    public float getStrokeWidth() {
        return options.strokeWidth;
    }

    public void setStrokeColor(int color) {
        options.strokeColor = color;
    }

    public int getStrokeColor() {
        return options.strokeColor;
    }

    public void setZIndex(float zIndex) {
        options.zIndex = zIndex;
    }

    public float getZIndex() {
        return options.zIndex;
    }

    public void setVisible(boolean visible) {
        options.visible = visible;
    }

    public boolean isVisible() {
        return options.visible;
    }
}
