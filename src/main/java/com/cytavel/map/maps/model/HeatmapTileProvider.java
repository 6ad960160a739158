/*
 * Packages weighted points, a color gradient, a radius and an opacity into an immutable tile
 * provider that reports the heatmap type. The provider can be written to a Parcel and rebuilt from
 * one. Instances come only from the Builder or from CREATOR, and both go through the private
 * constructor.
 */
package com.cytavel.map.maps.model;

import android.graphics.Color;
import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

/**
 * 热力图瓦片提供者，由 Builder 构造
 */
public class HeatmapTileProvider implements TileProvider {
    /**
     * The first color starts at 0.2 of the intensity range and the second at 1.
     */
    public static final Gradient DEFAULT_GRADIENT = new Gradient(
            new int[]{Color.rgb(102, 225, 0), Color.rgb(255, 0, 0)}, new float[]{0.2f, 1f});
    public static final int DEFAULT_RADIUS = 12;
    public static final double DEFAULT_OPACITY = 0.6;

    /**
     * The fields are final, but the list and the gradient's arrays are shared references, not
     * copies.
     */
    public final List<WeightedLatLng> data;
    public final Gradient gradient;
    public final int radius;
    public final double opacity;

    private HeatmapTileProvider(List<WeightedLatLng> data, Gradient gradient, int radius, double opacity) {
        this.data = data;
        this.gradient = gradient;
        this.radius = radius;
        this.opacity = opacity;
    }

    @Override
    public TileProviderType getType() {
        return TileProviderType.TILE_PROVIDER_TYPE_HEATMAP;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the contract: list, colors, start points, radius, opacity.
        // createFromParcel reads them back in exactly this order.
        dest.writeTypedList(data);
        dest.writeIntArray(gradient.getColors());
        dest.writeFloatArray(gradient.getStartPoints());
        dest.writeInt(radius);
        dest.writeDouble(opacity);
    }

    public static final Creator<HeatmapTileProvider> CREATOR = new Creator<HeatmapTileProvider>() {
        @Override
        public HeatmapTileProvider createFromParcel(Parcel in) {
            List<WeightedLatLng> data = in.createTypedArrayList(WeightedLatLng.CREATOR);
            // Builds a new Gradient from the two arrays, so a parceled DEFAULT_GRADIENT comes back
            // as a separate object with the same contents.
            Gradient gradient = new Gradient(in.createIntArray(), in.createFloatArray());
            // Java evaluates arguments left to right, so readInt runs before readDouble, which
            // matches the write order.
            return new HeatmapTileProvider(data, gradient, in.readInt(), in.readDouble());
        }

        @Override
        public HeatmapTileProvider[] newArray(int size) {
            return new HeatmapTileProvider[size];
        }
    };

    public static class Builder {
        private List<WeightedLatLng> data = new ArrayList<>();
        private Gradient gradient = DEFAULT_GRADIENT;
        private int radius = DEFAULT_RADIUS;
        private double opacity = DEFAULT_OPACITY;

        public Builder weightedData(List<WeightedLatLng> data) {
            // Copies the caller's list, so later changes to that list do not reach the provider.
            this.data = new ArrayList<>(data);
            return this;
        }

        public Builder radius(int radius) {
            this.radius = radius;
            return this;
        }

        public Builder transparency(double transparency) {
            // The given value is stored directly as opacity.
            this.opacity = transparency;
            return this;
        }

        public Builder gradient(Gradient gradient) {
            this.gradient = gradient;
            return this;
        }

        public HeatmapTileProvider build() {
            // Each build hands over the builder's current list itself, so providers built with no
            // new weightedData call in between share one list.
            return new HeatmapTileProvider(data, gradient, radius, opacity);
        }
    }
}
