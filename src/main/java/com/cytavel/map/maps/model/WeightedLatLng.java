/*
 * Pairs a coordinate with an intensity for heatmap input, with a helper that gives plain
 * coordinates the default intensity. Instances are immutable and travel as Parcels, intensity
 * first.
 */
package com.cytavel.map.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.Nonnull;

/**
 * 设置经纬度以及子点强度，用于热力图绘制
 */
public class WeightedLatLng implements Parcelable {
    /**
     * 默认值为1
     */
    public static double DEFAULT_INTENSITY = 1.0;
    /**
     * 经纬度
     */
    public final LatLng latLng;
    /**
     * 子点强度，强度大的点，热力更密集, >= 0.0
     */
    public final double intensity;

    /**
     * 设置一个WeightedLatLng对象
     *
     * @param latLng 经纬度
     */
    public WeightedLatLng(@Nonnull LatLng latLng) {
        // Reads DEFAULT_INTENSITY at construction time; the field is not final, so a change to it
        // affects only objects built afterwards.
        this(latLng, DEFAULT_INTENSITY);
    }

    /**
     * 设置一个WeightedLatLng对象
     *
     * @param latLng    经纬度
     * @param intensity 子点强度，大于0
     */
    public WeightedLatLng(@Nonnull LatLng latLng, double intensity) {
        Objects.requireNonNull(latLng);
        this.latLng = latLng;
        // Only latLng is checked for null; intensity is stored as given.
        this.intensity = intensity;
    }

    /**
     * 设置一个WeightedLatLng对象
     *
     * @param in Parcel
     */
    protected WeightedLatLng(Parcel in) {
        // Reads intensity before latLng, the same order writeToParcel uses.
        intensity = in.readDouble();
        latLng = in.readParcelable(LatLng.class.getClassLoader());
    }

    /**
     * 把需要绘制热力图的经纬度集合转化为带权重的WeightedLatLng集合，其中权重为默认值
     *
     * @param data 需要绘制热力图的经纬度集合
     * @return WeightedLatLng集合，权重为默认值
     */
    static List<WeightedLatLng> toWeightedData(List<LatLng> data) {
        // Keeps input order and gives each point the default intensity; an empty list gives an
        // empty result, and a null element throws from the constructor.
        List<WeightedLatLng> weightedData = new ArrayList<>();
        for (LatLng latLng : data) {
            weightedData.add(new WeightedLatLng(latLng));
        }
        return weightedData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(intensity);
        dest.writeParcelable(latLng, flags);
    }

    public static final Creator<WeightedLatLng> CREATOR = new Creator<WeightedLatLng>() {
        @Override
        public WeightedLatLng createFromParcel(Parcel in) {
            return new WeightedLatLng(in);
        }

        @Override
        public WeightedLatLng[] newArray(int size) {
            return new WeightedLatLng[size];
        }
    };
}
