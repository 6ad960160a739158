/*
 * Operations a heat map layer adapter offers its HeatMapOverlay host; in HeatMapLayerWrapper,
 * destroy rather than remove ends the layer and drops its wrapper mapping.
 */
package com.cytavel.map.maps.overlay;

import com.cytavel.map.maps.model.HeatMapLayerOptions;
import com.cytavel.map.maps.model.HeatMapOverlay;
import com.cytavel.map.maps.model.HeatMapPoint;
import com.cytavel.map.maps.model.LatLng;

public interface IHeatMapLayer extends HostHolder<HeatMapOverlay>{
    HeatMapPoint getHeatMapItem(LatLng latLng);
    void setZIndex(float zIndex);
    void setOptions(HeatMapLayerOptions options);
    void setVisible(boolean visible);
    void destroy();
    String getId();
    HeatMapLayerOptions getOptions();
    float getZIndex();
    boolean isVisible();
}
