/*
 * Builds BitmapDescriptor icons for markers by asking BitmapDescriptorFactoryWrapper for an icon
 * and wrapping the BitmapDescriptorWrapper it returns. Each image-source method follows the same
 * path: reject a null argument with Preconditions, call the matching factory method, and return
 * null when the factory yields no wrapper. The default and hue icons are wrapped without a null
 * check. The class holds no state, and the HUE constants are ready-made inputs for createHueIcon.
 */
package com.cytavel.map.maps.model;

import android.graphics.Bitmap;
import android.view.View;

import com.google.common.base.Preconditions;
import com.cytavel.map.maps.amap.BitmapDescriptorFactoryWrapper;
import com.cytavel.map.maps.amap.BitmapDescriptorWrapper;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * All members are static, and createHueIcon forwards whatever hue it gets. The HUE constants are
 * just convenient degree values on the hue wheel, for example HUE_AZURE is 210.
 */
public final class BitmapDescriptors {

    /**
     * 是0到360之间的范围表示的颜色 - 红色
     */
    public static final float HUE_RED = 0.0F;

    /**
     * 是0到360之间的范围表示的颜色 - 橙色
     */
    public static final float HUE_ORANGE = 30.0F;

    /**
     * 是0到360之间的范围表示的颜色 - 黄色
     */
    public static final float HUE_YELLOW = 60.0F;

    /**
     * 是0到360之间的范围表示的颜色 - 绿色
     */
    public static final float HUE_GREEN = 120.0F;

    /**
     * 是0到360之间的范围表示的颜色 - 青色
     */
    public static final float HUE_CYAN = 180.0F;

    /**
     * 是0到360之间的范围表示的颜色 - 天蓝色
     */
    public static final float HUE_AZURE = 210.0F;

    /**
     * 是0到360之间的范围表示的颜色 - 蓝色
     */
    public static final float HUE_BLUE = 240.0F;

    /**
     * 是0到360之间的范围表示的颜色 - 紫色
     */
    public static final float HUE_VIOLET = 270.0F;

    /**
     * 是0到360之间的范围表示的颜色 - 洋红色
     */
    public static final float HUE_MAGENTA = 300.0F;

    /**
     * 是0到360之间的范围表示的颜色 - 玫瑰红
     */
    public static final float HUE_ROSE = 330.0F;


    /**
     * 创建默认的marker图标
     *
     * @return 地图内部对应默认的图标对象
     */
    @Nonnull
    public static BitmapDescriptor createDefaultIcon() {
        // There is no null check here: the wrapper is always wrapped, which keeps the @Nonnull
        // promise as long as the factory returns a wrapper.
        BitmapDescriptorWrapper wrapper = BitmapDescriptorFactoryWrapper.defaultIcon();
        return new BitmapDescriptor(wrapper);
    }

    /**
     * 创建有色的marker，其中色调为[0-360）
     * 提供基本颜色（{@link #HUE_RED}，{@link #HUE_AZURE}。
     *
     * @param hue float: [0-360）
     * @return Marker图标对象
     */
    @Nonnull
    public static BitmapDescriptor createHueIcon(float hue) {
        // The hue is forwarded without range checking. Keeping it inside [0, 360) is up to the
        // caller.
        BitmapDescriptorWrapper wrapper = BitmapDescriptorFactoryWrapper.hueIcon(hue);
        return new BitmapDescriptor(wrapper);
    }

    // 工厂方法

    /**
     * 从位图中创建一个位图描述符
     *
     * @param image 需要用来创建Marker的图片
     * @return Marker图标对象
     */
    @Nullable
    public static BitmapDescriptor fromBitmap(@Nonnull final Bitmap image) {
        // checkNotNull throws NullPointerException before the factory is reached, so a null bitmap
        // fails fast instead of yielding a null result.
        Preconditions.checkNotNull(image);
        BitmapDescriptorWrapper wrapper = BitmapDescriptorFactoryWrapper.fromBitmap(image);
        // A null wrapper from the factory is passed on as null instead of being wrapped, so
        // callers must check the result of every from* method.
        if (wrapper == null) {
            return null;
        }
        return new BitmapDescriptor(wrapper);
    }

    /**
     * 从视图创建 Marker 图标描述
     *
     * @param view 视图
     * @return Marker图标对象
     */
    @Nullable
    public static BitmapDescriptor fromView(@Nonnull View view) {
        Preconditions.checkNotNull(view);
        BitmapDescriptorWrapper wrapper = BitmapDescriptorFactoryWrapper.fromView(view);
        if (wrapper == null) {
            return null;
        }
        return new BitmapDescriptor(wrapper);
    }

    /**
     * 通过本地资源文件的名称创建 Marker 图标描述
     *
     * @param assetName asset文件夹内得图片名称
     * @return Marker图标对象
     */
    @Nullable
    public static BitmapDescriptor fromAssetPath(@Nonnull String assetName) {
        Preconditions.checkNotNull(assetName);
        // The name is looked up among the app's assets. The same null rules apply as for
        // fromBitmap.
        BitmapDescriptorWrapper wrapper = BitmapDescriptorFactoryWrapper.fromAsset(assetName);
        if (wrapper == null) {
            return null;
        }
        return new BitmapDescriptor(wrapper);
    }

    /**
     * 通过bitmap资源对象创建 Marker 图标描述
     *
     * @param resourceId 资源ID
     * @return Marker图标对象
     */
    @Nullable
    public static BitmapDescriptor fromResource(int resourceId) {
        // An int id has no null case, so unlike the other sources there is no precondition. An id
        // the factory cannot use shows up only as a null result.
        BitmapDescriptorWrapper wrapper = BitmapDescriptorFactoryWrapper.fromResource(resourceId);
        if (wrapper == null) {
            return null;
        }
        return new BitmapDescriptor(wrapper);
    }

    /**
     * 根据本地文件的路径创建 Marker 图标描述
     *
     * @param path 文件的绝对路径下的文件名称
     * @return Marker图标对象
     */
    @Nullable
    public static BitmapDescriptor fromFilePath(@Nonnull String path) {
        Preconditions.checkNotNull(path);
        BitmapDescriptorWrapper wrapper = BitmapDescriptorFactoryWrapper.fromFile(path);
        if (wrapper == null) {
            return null;
        }
        return new BitmapDescriptor(wrapper);
    }

    /**
     * 创建根据本地内置存储路径中的文件名创建 Marker 图标描述
     *
     * @param fileName 该文件应存在于应用本地的存储目录下
     * @return Marker图标对象
     */
    @Nullable
    public static BitmapDescriptor fromStoragePath(@Nonnull String fileName) {
        Preconditions.checkNotNull(fileName);
        // fromStorage hands the factory a bare file name, while fromFilePath hands over a full
        // path. Both return null when no wrapper comes back.
        BitmapDescriptorWrapper wrapper = BitmapDescriptorFactoryWrapper.fromStorage(fileName);
        if (wrapper == null) {
            return null;
        }
        return new BitmapDescriptor(wrapper);
    }
}
