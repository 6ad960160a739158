// Stand-in for the AMap 3D map SDK (com.amap.api:3dmap), whose native engine runs only on a device.
// Only the members the project calls; the bodies are this project's own.
package com.amap.api.maps.model;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.interfaces.IGlOverlayLayer;

import java.util.ArrayList;
import java.util.List;

/** A heat map layer on the map, keeping its options. */
public class HeatMapLayer extends BaseOverlay {
    private HeatMapLayerOptions options;

    public HeatMapLayer(IGlOverlayLayer layer, HeatMapLayerOptions options, String id) {
        super(layer, id);
        this.options = options;
    }

    public void destroy() {
        detach();
    }

    /**
     * This only changes the stored options, and no layer is redrawn, unlike the SDK, where the map
     * shows the new z-index and visibility.
     */
    public void setZIndex(float zIndex) {
        options.zIndex(zIndex);
    }

    public float getZIndex() {
        return options.getZIndex();
    }

    public void setVisible(boolean visible) {
        options.visible(visible);
    }

    public boolean isVisible() {
        return options.isVisible();
    }

    public HeatMapLayerOptions getOptions() {
        return options;
    }

    public void setOptions(HeatMapLayerOptions options) {
        if (options != null) {
            this.options = options;
        }
    }

    /**
     * The data gathered in the cell (size metres wide) around a point: the indexes of its points,
     * their summed intensity and their mean position; null where the cell holds none.
     */
    public HeatMapItem getHeatMapItem(LatLng point) {
        List<Integer> indexes = new ArrayList<>();
        double intensity = 0, latitude = 0, longitude = 0;
        int i = 0;
        for (WeightedLatLng weighted : options.getData()) {
            if (weighted != null && AMapUtils.calculateLineDistance(point, weighted.latLng) <= options.getSize() / 2) {
                indexes.add(i);
                intensity += weighted.intensity;
                latitude += weighted.latLng.latitude;
                longitude += weighted.latLng.longitude;
            }
            i++;
        }
        if (indexes.isEmpty()) {
            return null;
        }
        HeatMapItem item = new HeatMapItem();
        item.setCenter(latitude / indexes.size(), longitude / indexes.size());
        item.setIntensity(intensity);
        item.setIndexes(indexes.stream().mapToInt(Integer::intValue).toArray());
        return item;
    }
}
