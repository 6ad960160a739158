package com.cytavel.map.maps.overlay;

import com.cytavel.map.maps.model.HeatMapLayerOptions;
import com.cytavel.map.maps.model.HeatMapOverlay;
import com.cytavel.map.maps.model.HeatMapPoint;
import com.cytavel.map.maps.model.LatLng;

public interface IHeatMapLayer extends HostHolder<HeatMapOverlay>{
    HeatMapPoint getHeatMapItem2(LatLng latLng);
    void setZIndex4(float zIndex);
    void setOptions2(HeatMapLayerOptions options);
    void setVisible4(boolean visible);
    void destroy2();
    String getId4();
    HeatMapLayerOptions getOptions2();
    float getZIndex4();
    boolean isVisible4();
}
