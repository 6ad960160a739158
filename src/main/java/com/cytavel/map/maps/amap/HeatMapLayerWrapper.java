/*
 * Adapts an SDK HeatMapLayer to IHeatMapLayer, registering in the BaseWrapper map on construction
 * and unregistering in destroy(). Options are cloned on the way in and out, and points and items
 * go through MapConverter. Equality and hashing follow the wrapped SDK layer.
 */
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
    /**
     * There is no null check here, but the base constructor rejects a null layer with
     * NullPointerException.
     */
    public HeatMapLayerWrapper(HeatMapLayer delegate) {
        super(delegate);
        map();
    }

    @Override
    public void destroy() {
        getDelegate().destroy();
        unmap();
    }

    @Override
    public HeatMapPoint getHeatMapItem(@Nonnull LatLng latLng) {
        // Null is rejected with NullPointerException before conversion.
        Objects.requireNonNull(latLng);
        return MapConverter.ModelConverter.heatMapItemToHl(getDelegate().getHeatMapItem(MapConverter.ModelConverter.latLngToAmap(latLng)));
    }

    @Override
    public String getId() {
        return getDelegate().getId();
    }

    @Override
    public HeatMapLayerOptions getOptions() {
        HeatMapLayerOptions options = MapConverter.OptionsConverter.heatMapLayerOptionsToHl(getDelegate().getOptions());
        // A null conversion result is returned as null; otherwise a clone is returned, so changes
        // to it reach the layer only through setOptions.
        return options == null ? null : options.clone();
    }

    @Override
    public void setOptions(HeatMapLayerOptions options) {
        // Null goes to the SDK unchanged instead of through the converter.
        if (options == null) {
            getDelegate().setOptions(null);
        } else {
            getDelegate().setOptions(MapConverter.OptionsConverter.heatMapLayerOptionsToAmap(options.clone()));
        }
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
    public int hashCode() {
        return getDelegate().hashCode();
    }

    @Override
    public boolean equals(Object other) {
        // Reference equality short-circuits; otherwise two wrappers are equal when their SDK
        // layers are, which matches hashCode.
        if (other == this) {
            return true;
        }
        if (!(other instanceof HeatMapLayerWrapper)) {
            return false;
        }
        return getDelegate().equals(((HeatMapLayerWrapper) other).getDelegate());
    }
}
