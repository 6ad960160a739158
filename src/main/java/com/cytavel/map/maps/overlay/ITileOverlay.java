/*
 * Operations a tile overlay adapter offers its TileOverlay host, including clearing its tile cache
 * and refreshing.
 */
package com.cytavel.map.maps.overlay;

import com.cytavel.map.maps.model.TileOverlay;

public interface ITileOverlay extends HostHolder<TileOverlay> {
    void setZIndex(float zIndex);
    void setVisible(boolean visible);
    void clearTileCache();
    String getId();
    float getZIndex();
    boolean isVisible();
    void refresh();
}
