/*
 * Wraps an AMap TileOverlay behind ITileOverlay, and every getter and setter goes straight to the
 * SDK overlay. The constructor calls map() when the wrapper is created, and refresh calls unmap()
 * after removing the SDK overlay, so the two calls pair up over the wrapper's life.
 */
package com.cytavel.map.maps.amap;

import com.cytavel.map.maps.model.TileOverlay;
import com.cytavel.map.maps.overlay.ITileOverlay;

import javax.annotation.Nonnull;

/**
 * @describe: TileOverlay包装类Impl
 */
public final class TileOverlayWrapper extends BaseWrapper<TileOverlay, com.amap.api.maps.model.TileOverlay> implements ITileOverlay {

    TileOverlayWrapper(@Nonnull com.amap.api.maps.model.TileOverlay delegate) {
        super(delegate);
        map();
    }

    @Override
    public void setZIndex(float zIndex) {
        getDelegate().setZIndex(zIndex);
    }

    @Override
    public void setVisible(boolean visible) {
        getDelegate().setVisible(visible);
    }

    @Override
    public void clearTileCache() {
        getDelegate().clearTileCache();
    }

    @Override
    public String getId() {
        return getDelegate().getId();
    }

    @Override
    public float getZIndex() {
        return getDelegate().getZIndex();
    }

    @Override
    public boolean isVisible() {
        return getDelegate().isVisible();
    }

    /**
     * In this library "refresh" removes the overlay (as Circle2.refresh and HeatMapOverlay.refresh do).
     */
    @Override
    public void refresh() {
        getDelegate().remove();
        // Runs only after the SDK overlay is removed, so unmap follows the removal.
        unmap();
    }
}
