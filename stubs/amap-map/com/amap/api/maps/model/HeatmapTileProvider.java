// Stand-in for the AMap 3D map SDK (com.amap.api:3dmap), whose native engine runs only on a device.
// Only the members the project calls; the bodies are this project's own.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.Collection;

/** Tiles of a heat map drawn from weighted points, as given to its Builder. */
public class HeatmapTileProvider implements TileProvider {
    private final Collection<WeightedLatLng> data;
    private final Gradient gradient;
    private final int radius;
    private final double transparency;

    /**
     * This stub only holds the builder's settings and draws no tiles, unlike the SDK's provider,
     * which renders heat map tiles from the weighted points.
     */
    private HeatmapTileProvider(Builder builder) {
        data = builder.data;
        gradient = builder.gradient;
        radius = builder.radius;
        transparency = builder.transparency;
    }

    @Override
    public String toString() {
        return "HeatmapTileProvider{points=" + data.size() + ", radius=" + radius + ", transparency=" + transparency
                + ", colors=" + (gradient == null ? 0 : gradient.getColors().length) + "}";
    }

    public static class Builder {
        private Collection<WeightedLatLng> data = new ArrayList<>();
        private Gradient gradient;
        private int radius = 12;
        private double transparency = 0.6;

        public Builder weightedData(Collection<WeightedLatLng> data) {
            this.data = data == null ? new ArrayList<>() : new ArrayList<>(data);
            return this;
        }

        public Builder gradient(Gradient gradient) {
            this.gradient = gradient;
            return this;
        }

        public Builder radius(int radius) {
            this.radius = radius;
            return this;
        }

        public Builder transparency(double transparency) {
            this.transparency = transparency;
            return this;
        }

        public HeatmapTileProvider build() {
            return new HeatmapTileProvider(this);
        }
    }
}
