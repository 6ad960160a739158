package com.cytavel.map.maps.amap;

import com.amap.api.maps.model.Arc;
import com.cytavel.map.maps.model.ArcOverlay;
import com.cytavel.map.maps.overlay.IArc;

import javax.annotation.Nonnull;

/**
 * @describe: Arc包装类Impl
 */
public final class ArcWrapper extends BaseWrapper<ArcOverlay, Arc> implements IArc {
    ArcWrapper(@Nonnull Arc arc) {
        super(arc);
        map();
    }

    @Override
    public String getId2() {
        return getDelegate().getId();
    }

    @Override
    public int getStrokeColor2() {
        return getDelegate().getStrokeColor();
    }

    @Override
    public void setStrokeColor2(int color) {
        getDelegate().setStrokeColor(color);
    }

    @Override
    public float getStrokeWidth2() {
        return getDelegate().getStrokeWidth();
    }

    @Override
    public void setStrokeWidth2(float width) {
        getDelegate().setStrokeWidth(width);
    }

    @Override
    public float getZIndex2() {
        return getDelegate().getZIndex();
    }

    @Override
    public void setZIndex2(float zIndex) {
        getDelegate().setZIndex(zIndex);
    }

    @Override
    public boolean isVisible2() {
        return getDelegate().isVisible();
    }

    @Override
    public void setVisible2(boolean visible) {
        getDelegate().setVisible(visible);
    }

    @Override
    public void remove2() {
        getDelegate().remove();
        unmap();
    }
}
