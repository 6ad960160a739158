/*
 * Wraps an SDK BitmapDescriptor so icons travel as this library's type, forwarding bitmap, size,
 * recycle and parcel calls. Equality and hashing follow the wrapped descriptor, so wrappers around
 * equal SDK descriptors behave as one key in sets and maps.
 */
package com.cytavel.map.maps.amap;

import android.graphics.Bitmap;
import android.os.Parcel;

import com.cytavel.map.maps.model.BitmapDescriptor;

import javax.annotation.Nonnull;

/**
 * @describe: BitmapDescriptor包装类Impl
 */
public final class BitmapDescriptorWrapper extends BaseWrapper<BitmapDescriptor, com.amap.api.maps.model.BitmapDescriptor> implements Cloneable {
    public BitmapDescriptorWrapper(@Nonnull com.amap.api.maps.model.BitmapDescriptor delegate) {
        super(delegate);
    }

    /**
     * Rebuilds the SDK descriptor through its CREATOR from a parcel, such as one filled by
     * writeToParcel; reading must start where that write began.
     */
    public BitmapDescriptorWrapper(Parcel parcel) {
        super(com.amap.api.maps.model.BitmapDescriptor.CREATOR.createFromParcel(parcel));
    }

    public Bitmap getBitmap() {
        return getDelegate().getBitmap();
    }

    public int getHeight() {
        return getDelegate().getHeight();
    }

    public int getWidth() {
        return getDelegate().getWidth();
    }

    public void recycle() {
        getDelegate().recycle();

    }

    public void writeToParcel(Parcel parcel, int flags) {
        getDelegate().writeToParcel(parcel, flags);
    }

    @Override
    public boolean equals(Object object) {
        // Null and non-wrapper objects are unequal; otherwise the SDK descriptors' own equals
        // decides, matching hashCode.
        if (object == null) {
            return false;
        }
        if (!(object instanceof BitmapDescriptorWrapper)) {
            return false;
        }
        return getDelegate().equals(((BitmapDescriptorWrapper) object).getDelegate());
    }

    @Override
    public int hashCode() {
        return getDelegate().hashCode();
    }

    @Nonnull
    public BitmapDescriptorWrapper copy() {
        try {
            super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
        // Returns a new wrapper around a clone of the SDK descriptor rather than sharing the
        // delegate.
        return new BitmapDescriptorWrapper(getDelegate().clone());
    }

    @Nonnull
    @Override
    public Object clone() throws CloneNotSupportedException {
        // Delegates to copy(), which wraps any CloneNotSupportedException in RuntimeException, so
        // the declared checked exception does not escape.
        return copy();
    }
}
