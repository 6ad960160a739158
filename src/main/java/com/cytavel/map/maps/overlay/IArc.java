/*
 * Operations an arc adapter offers its ArcOverlay host; ArcWrapper implements them by forwarding
 * to an SDK Arc.
 */
package com.cytavel.map.maps.overlay;

import com.cytavel.map.maps.model.ArcOverlay;

public interface IArc extends HostHolder<ArcOverlay> {
    void setStrokeWidth(float width);
    void setStrokeColor(int color);
    void setVisible(boolean visible);
    String getId();
    void setZIndex(float zIndex);
    int getStrokeColor();
    float getStrokeWidth();
    float getZIndex();
    boolean isVisible();
    void remove();
}
