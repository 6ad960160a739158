/*
 * Adapts an AMap SDK Arc to the IArc overlay interface, forwarding each getter and setter straight
 * to the wrapped arc. The wrapper registers itself in the shared BaseWrapper map on construction
 * and leaves it on remove, so findWrapper resolves the SDK arc to this object only while it is
 * live.
 */
package com.cytavel.map.maps.amap;

import com.amap.api.maps.model.Arc;
import com.cytavel.map.maps.model.ArcOverlay;
import com.cytavel.map.maps.overlay.IArc;

import javax.annotation.Nonnull;

/**
 * @describe: Arc包装类Impl
 */
public final class ArcWrapper extends BaseWrapper<ArcOverlay, Arc> implements IArc {
    /**
     * Package-private, so arcs are wrapped from inside this package; map() throws
     * IllegalStateException if this Arc already has a wrapper.
     */
    ArcWrapper(@Nonnull Arc arc) {
        super(arc);
        map();
    }

    @Override
    public String getId() {
        return getDelegate().getId();
    }

    @Override
    public int getStrokeColor() {
        return getDelegate().getStrokeColor();
    }

    @Override
    public void setStrokeColor(int color) {
        getDelegate().setStrokeColor(color);
    }

    @Override
    public float getStrokeWidth() {
        return getDelegate().getStrokeWidth();
    }

    @Override
    public void setStrokeWidth(float width) {
        getDelegate().setStrokeWidth(width);
    }

    @Override
    public float getZIndex() {
        return getDelegate().getZIndex();
    }

    @Override
    public void setZIndex(float zIndex) {
        getDelegate().setZIndex(zIndex);
    }

    @Override
    public boolean isVisible() {
        return getDelegate().isVisible();
    }

    @Override
    public void setVisible(boolean visible) {
        getDelegate().setVisible(visible);
    }

    @Override
    public void remove() {
        // The SDK arc is removed first, then the mapping is dropped, so later findWrapper calls
        // for it return null.
        getDelegate().remove();
        unmap();
    }
}
