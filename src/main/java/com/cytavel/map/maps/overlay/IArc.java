package com.cytavel.map.maps.overlay;

import com.cytavel.map.maps.model.ArcOverlay;

public interface IArc extends HostHolder<ArcOverlay> {
    void setStrokeWidth2(float width);
    void setStrokeColor2(int color);
    void setVisible2(boolean visible);
    String getId2();
    void setZIndex2(float zIndex);
    int getStrokeColor2();
    float getStrokeWidth2();
    float getZIndex2();
    boolean isVisible2();
    void remove2();
}
