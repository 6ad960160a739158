/*
 * Holds an immutable camera state: the target, zoom, tilt and bearing. It is built directly or
 * through Builder, and it can be written to and read back from a Parcel.
 */
package com.cytavel.map.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.common.base.MoreObjects;

/**
 * 相机位置：目标点、缩放级别、俯仰角和旋转角
 */
public final class CameraPosition implements Parcelable {
    public final LatLng target;
    public final float zoom;
    public final float tilt;
    public final float bearing;

    public CameraPosition(LatLng target, float zoom, float tilt, float bearing) {
        this.target = target;
        this.zoom = zoom;
        this.tilt = tilt;
        this.bearing = bearing;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this).add("target", target).add("zoom", zoom).add("tilt", tilt)
                .add("bearing", bearing).toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of writes here (target, zoom, tilt, bearing) is the order createFromParcel
        // reads them, so any change has to be made in both places.
        dest.writeParcelable(target, flags);
        dest.writeFloat(zoom);
        dest.writeFloat(tilt);
        dest.writeFloat(bearing);
    }

    public static final Creator<CameraPosition> CREATOR = new Creator<CameraPosition>() {
        @Override
        public CameraPosition createFromParcel(Parcel in) {
            // Java evaluates the arguments from left to right, so the three readFloat calls return
            // zoom, tilt and bearing in order.
            return new CameraPosition(in.readParcelable(LatLng.class.getClassLoader()), in.readFloat(), in.readFloat(), in.readFloat());
        }

        @Override
        public CameraPosition[] newArray(int size) {
            return new CameraPosition[size];
        }
    };

    public static final class Builder {
        /**
         * Any field left unset is built as a null target or 0 for zoom, tilt and bearing.
         */
        private LatLng target;
        private float zoom;
        private float tilt;
        private float bearing;

        public Builder target(LatLng target) {
            this.target = target;
            return this;
        }

        public Builder zoom(float zoom) {
            this.zoom = zoom;
            return this;
        }

        public Builder tilt(float tilt) {
            this.tilt = tilt;
            return this;
        }

        public Builder bearing(float bearing) {
            this.bearing = bearing;
            return this;
        }

        public CameraPosition build() {
            return new CameraPosition(target, zoom, tilt, bearing);
        }
    }
}
