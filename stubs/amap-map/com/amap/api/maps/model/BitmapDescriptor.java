// Stand-in for the AMap 3D map SDK (com.amap.api:3dmap), whose native engine runs only on a device.
// Only the members the project calls; the bodies are this project's own.
package com.amap.api.maps.model;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

/** An icon bitmap for markers, textures and the location dot. */
public final class BitmapDescriptor implements Parcelable {
    private Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getWidth() {
        return bitmap == null ? 0 : bitmap.getWidth();
    }

    public int getHeight() {
        return bitmap == null ? 0 : bitmap.getHeight();
    }

    public void recycle() {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        bitmap = null;
    }

    @Override
    public BitmapDescriptor clone() {
        return new BitmapDescriptor(bitmap == null ? null : bitmap.copy(bitmap.getConfig(), true));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BitmapDescriptor && (bitmap == ((BitmapDescriptor) o).bitmap
                || bitmap != null && bitmap.sameAs(((BitmapDescriptor) o).bitmap));
    }

    @Override
    public int hashCode() {
        return getWidth() * 31 + getHeight();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(bitmap, flags);
    }

    public static final Creator<BitmapDescriptor> CREATOR = new Creator<BitmapDescriptor>() {
        public BitmapDescriptor createFromParcel(Parcel in) {
            return new BitmapDescriptor(in.readParcelable(Bitmap.class.getClassLoader()));
        }

        public BitmapDescriptor[] newArray(int size) {
            return new BitmapDescriptor[size];
        }
    };
}
