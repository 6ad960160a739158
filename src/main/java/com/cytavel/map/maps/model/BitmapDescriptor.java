/*
 * Carries an icon image made by BitmapDescriptors, keeps the wrapper that holds it and can be
 * written to a Parcel. The wrapper is told which descriptor hosts it, both on construction and
 * when rebuilt from a Parcel.
 */
package com.cytavel.map.maps.model;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.cytavel.map.maps.amap.BitmapDescriptorWrapper;

/**
 * 图标描述（Marker 图标、纹理等），由 BitmapDescriptors 创建
 */
public final class BitmapDescriptor implements Parcelable {
    private final BitmapDescriptorWrapper wrapper;

    public BitmapDescriptor(BitmapDescriptorWrapper wrapper) {
        this.wrapper = wrapper;
        // Gives the wrapper a link back to this descriptor. Because the parcel path also builds
        // through this constructor, a rebuilt descriptor is linked again.
        wrapper.setHost(this);
    }

    public BitmapDescriptorWrapper getWrapper() {
        return wrapper;
    }

    public Bitmap getBitmap() {
        return wrapper.getBitmap();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the wrapper is written, and createFromParcel reads it back with
        // BitmapDescriptorWrapper(Parcel), so the two must stay in step.
        wrapper.writeToParcel(dest, flags);
    }

    public static final Creator<BitmapDescriptor> CREATOR = new Creator<BitmapDescriptor>() {
        @Override
        public BitmapDescriptor createFromParcel(Parcel in) {
            return new BitmapDescriptor(new BitmapDescriptorWrapper(in));
        }

        @Override
        public BitmapDescriptor[] newArray(int size) {
            return new BitmapDescriptor[size];
        }
    };
}
