/*
 * Immutable value describing a map area as four corner points plus a bounding box. Equality,
 * hashing and the string form all use the same five fields. The Parcel form writes them in the
 * order the private constructor reads them back.
 */
package com.cytavel.map.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.common.base.MoreObjects;

import java.util.Objects;

import javax.annotation.Nonnull;

/**
 * 描述了一个四边形地图区域
 */
public final class VisibleRegion implements Parcelable {

    /**
     * 近点左点的经纬度
     */
    public final LatLng nearLeft;
    /**
     * 近点右点的经纬度
     */
    public final LatLng nearRight;
    /**
     * 远点左点的经纬度
     */
    public final LatLng farLeft;
    /**
     * 远点右点的经纬度
     */
    public final LatLng farRight;
    /**
     * 四边形地图区域的外接矩形范围
     */
    public final LatLngBounds latLngBounds;

    /**
     * <p>
     * 构造四边形地图区域对象
     * </p>
     *
     * @param nearLeft     - {@link LatLng}左近点
     * @param nearRight    - {@link LatLng}右近点
     * @param farLeft      - {@link LatLng}左远点
     * @param farRight     - {@link LatLng}右远点
     * @param latLngBounds - {@link LatLngBounds}外接矩形范围
     */
    public VisibleRegion(
            @Nonnull LatLng nearLeft,
            @Nonnull LatLng nearRight,
            @Nonnull LatLng farLeft,
            @Nonnull LatLng farRight,
            @Nonnull LatLngBounds latLngBounds) {
        // References are stored as passed, so the LatLng and LatLngBounds objects are shared with
        // the caller.
        this.nearLeft = nearLeft;
        this.nearRight = nearRight;
        this.farLeft = farLeft;
        this.farRight = farRight;
        this.latLngBounds = latLngBounds;
    }

    private VisibleRegion(Parcel in) {
        // Each value is read with its class's loader, in the order nearLeft, nearRight, farLeft,
        // farRight, then bounds.
        nearLeft = in.readParcelable(LatLng.class.getClassLoader());
        nearRight = in.readParcelable(LatLng.class.getClassLoader());
        farLeft = in.readParcelable(LatLng.class.getClassLoader());
        farRight = in.readParcelable(LatLng.class.getClassLoader());
        latLngBounds = in.readParcelable(LatLngBounds.class.getClassLoader());
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof VisibleRegion)) {
            return false;
        }
        VisibleRegion v = (VisibleRegion) o;
        // Compares all five fields in order and stops at the first mismatch; regions are equal
        // only if every corner and the bounds match.
        return nearLeft.equals(v.nearLeft)
                && nearRight.equals(v.nearRight)
                && farLeft.equals(v.farLeft)
                && farRight.equals(v.farRight)
                && latLngBounds.equals(v.latLngBounds);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields that equals compares, so equal regions give equal hash codes.
        return Objects.hash(nearLeft, nearRight, farLeft, farRight, latLngBounds);
    }

    @Nonnull
    @Override
    public String toString() {
        // Guava's helper gives the form VisibleRegion{nearLeft=..., nearRight=..., ...}, using
        // each value's own toString.
        return MoreObjects.toStringHelper(this).add("nearLeft", nearLeft).add("nearRight", nearRight)
                .add("farLeft", farLeft).add("farRight", farRight).add("latLngBounds", latLngBounds).toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the Parcel constructor; swapping two corner writes would swap
        // those corners on the reading side without any error.
        dest.writeParcelable(nearLeft, flags);
        dest.writeParcelable(nearRight, flags);
        dest.writeParcelable(farLeft, flags);
        dest.writeParcelable(farRight, flags);
        dest.writeParcelable(latLngBounds, flags);
    }

    public static final Creator<VisibleRegion> CREATOR = new Creator<VisibleRegion>() {
        @Override
        public VisibleRegion createFromParcel(Parcel in) {
            return new VisibleRegion(in);
        }

        @Override
        public VisibleRegion[] newArray(int size) {
            return new VisibleRegion[size];
        }
    };
}
