/*
 * Static factory that builds BitmapDescriptorWrapper icons from the SDK's BitmapDescriptorFactory
 * sources: default or hue-tinted markers, assets, bitmaps, files, resources and views. The private
 * constructor is not called here, so the class is used through its static methods. The returned
 * wrappers are not registered with map(), so findWrapper does not resolve them.
 */
package com.cytavel.map.maps.amap;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.cytavel.map.maps.model.BitmapDescriptors;

import javax.annotation.Nonnull;

/**
 * @describe: BitmapDescriptorFactory包装类Impl
 */
public final class BitmapDescriptorFactoryWrapper extends BaseWrapper<BitmapDescriptors, BitmapDescriptorFactory> {
    private BitmapDescriptorFactoryWrapper(@Nonnull BitmapDescriptorFactory delegate) {
        super(delegate);
    }

    public static BitmapDescriptorWrapper defaultIcon()  {

        return new BitmapDescriptorWrapper(com.amap.api.maps.model.BitmapDescriptorFactory.defaultMarker());
    }

    /**
     * The hue goes unchanged to the SDK's defaultMarker(float) overload.
     */
    public static BitmapDescriptorWrapper hueIcon(float hue)  {

        return new BitmapDescriptorWrapper(com.amap.api.maps.model.BitmapDescriptorFactory.defaultMarker(hue));
    }

    public static BitmapDescriptorWrapper fromAsset(String assetName)  {
        // A null SDK result becomes a null return instead of a wrapper around null, which the base
        // constructor would reject with NullPointerException.
        return BitmapDescriptorFactory.fromAsset(assetName) == null ? null :
                new BitmapDescriptorWrapper(BitmapDescriptorFactory.fromAsset(assetName));
    }

    public static BitmapDescriptorWrapper fromBitmap(Bitmap bitmap)  {
        com.amap.api.maps.model.BitmapDescriptor descriptor = BitmapDescriptorFactory.fromBitmap(bitmap);
        return descriptor == null ? null : new BitmapDescriptorWrapper(descriptor);
    }

    /**
     * This method calls the SDK's fromFile, while fromFile below calls the SDK's fromPath; pick
     * the method by the SDK lookup needed, not by its name.
     */
    public static BitmapDescriptorWrapper fromStorage(String fileName)  {
        com.amap.api.maps.model.BitmapDescriptor descriptor = BitmapDescriptorFactory.fromFile(fileName);
        return descriptor == null ? null : new BitmapDescriptorWrapper(descriptor);
    }

    public static BitmapDescriptorWrapper fromFile(String path)  {
        com.amap.api.maps.model.BitmapDescriptor descriptor = BitmapDescriptorFactory.fromPath(path);
        return descriptor == null ? null : new BitmapDescriptorWrapper(descriptor);
    }

    public static BitmapDescriptorWrapper fromResource(int resourceId) {
        com.amap.api.maps.model.BitmapDescriptor descriptor = BitmapDescriptorFactory.fromResource(resourceId);
        return descriptor == null ? null : new BitmapDescriptorWrapper(descriptor);
    }

    /**
     * The view is turned into a descriptor by the SDK; a null result returns null.
     */
    public static BitmapDescriptorWrapper fromView(View view)  {
        com.amap.api.maps.model.BitmapDescriptor descriptor = BitmapDescriptorFactory.fromView(view);
        return descriptor == null ? null : new BitmapDescriptorWrapper(descriptor);
    }

    /**
     * Returns the Context held by the SDK factory.
     */
    public static Context getContext() {
        return BitmapDescriptorFactory.getContext();
    }
}
