package com.cytavel.map.maps.amap;

import com.amap.api.maps.model.HeatMapLayer;
import com.cytavel.map.maps.model.HeatMapLayerOptions;
import com.cytavel.map.maps.model.HeatMapOverlay;
import com.cytavel.map.maps.model.HeatMapPoint;
import com.cytavel.map.maps.model.LatLng;
import com.cytavel.map.maps.overlay.IHeatMapLayer;

import java.util.Objects;

import javax.annotation.Nonnull;

/**
 * @describe: HeatMapLayer包装类Impl
 */
public class HeatMapLayerWrapper extends BaseWrapper<HeatMapOverlay, HeatMapLayer> implements IHeatMapLayer {
    public HeatMapLayerWrapper(HeatMapLayer delegate) {
        super(delegate);
        map();
    }

    @Override
    public void destroy2() {
        getDelegate().destroy();
        unmap();
    }

    @Override
    public HeatMapPoint getHeatMapItem2(@Nonnull LatLng latLng) {
        Objects.requireNonNull(latLng);
        return MapConverter.ModelConverter.heatMapItemToHl(getDelegate().getHeatMapItem(MapConverter.ModelConverter.latLngToAmap(latLng)));
    }

    @Override
    public String getId4() {
        return getDelegate().getId();
    }

    @Override
    public HeatMapLayerOptions getOptions2() {
        HeatMapLayerOptions options = MapConverter.OptionsConverter.heatMapLayerOptionsToHl(getDelegate().getOptions());
        return options == null ? null : options.clone();
    }

    @Override
    public void setOptions2(HeatMapLayerOptions options) {
        if (options == null) {
            getDelegate().setOptions(null);
        } else {
            getDelegate().setOptions(MapConverter.OptionsConverter.heatMapLayerOptionsToAmap(options.clone()));
        }
    }

    @Override
    public float getZIndex4() {
        return getDelegate().getZIndex();
    }

    @Override
    public void setZIndex4(float zIndex) {
        getDelegate().setZIndex(zIndex);
    }


    @Override
    public boolean isVisible4() {
        return getDelegate().isVisible();
    }

    @Override
    public void setVisible4(boolean visible) {
        getDelegate().setVisible(visible);
    }

    @Override
    public int hashCode() {
        return getDelegate().hashCode();
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof HeatMapLayerWrapper)) {
            return false;
        }
        return getDelegate().equals(((HeatMapLayerWrapper) other).getDelegate());
    }
}
