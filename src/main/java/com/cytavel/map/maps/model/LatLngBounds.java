/*
 * Holds a rectangle as two corner points, compares and hashes it by both corners, and writes it to
 * a Parcel as two nested LatLng parcelables. The Builder grows the box one point at a time by
 * keeping running minimums and maximums of latitude and longitude. It then turns those values into
 * the two corners.
 */
package com.cytavel.map.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.common.base.MoreObjects;

import java.util.Objects;

import javax.annotation.Nonnull;

/**
 * 经纬度矩形区域，由西南角和东北角确定
 */
public final class LatLngBounds implements Parcelable {
    public final LatLng southwest;
    public final LatLng northeast;

    /**
     * The public constructor takes the corners as given, without comparing them.
     */
    public LatLngBounds(LatLng southwest, LatLng northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }

    private LatLngBounds(Parcel in) {
        // Must read in the same order writeToParcel writes: southwest, then northeast.
        southwest = in.readParcelable(LatLng.class.getClassLoader());
        northeast = in.readParcelable(LatLng.class.getClassLoader());
    }

    @Override
    public boolean equals(Object o) {
        // Through Objects.equals, a null corner equals only a null corner.
        return o instanceof LatLngBounds && Objects.equals(southwest, ((LatLngBounds) o).southwest)
                && Objects.equals(northeast, ((LatLngBounds) o).northeast);
    }

    @Override
    public int hashCode() {
        return Objects.hash(southwest, northeast);
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this).add("southwest", southwest).add("northeast", northeast).toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(southwest, flags);
        dest.writeParcelable(northeast, flags);
    }

    public static final Creator<LatLngBounds> CREATOR = new Creator<LatLngBounds>() {
        @Override
        public LatLngBounds createFromParcel(Parcel in) {
            return new LatLngBounds(in);
        }

        @Override
        public LatLngBounds[] newArray(int size) {
            return new LatLngBounds[size];
        }
    };

    /**
     * 由若干点构造包含它们的最小矩形区域
     */
    public static final class Builder {
        /**
         * The infinite start values let the first included point set all four edges, because min
         * and max against an infinity return the point's value.
         */
        private double south = Double.POSITIVE_INFINITY;
        private double west = Double.POSITIVE_INFINITY;
        private double north = Double.NEGATIVE_INFINITY;
        private double east = Double.NEGATIVE_INFINITY;

        public Builder include(@Nonnull LatLng point) {
            south = Math.min(south, point.latitude);
            north = Math.max(north, point.latitude);
            west = Math.min(west, point.longitude);
            east = Math.max(east, point.longitude);
            return this;
        }

        /**
         * Needs at least one included point.
         */
        public LatLngBounds build() {
            // Only the untouched start state has south above north, because every include keeps
            // south at or below north.
            if (south > north) {
                throw new IllegalStateException("no included points");
            }
            // Including (1, 2) and then (3, -5) gives southwest (1, -5) and northeast (3, 2).
            return new LatLngBounds(new LatLng(south, west), new LatLng(north, east));
        }
    }
}
