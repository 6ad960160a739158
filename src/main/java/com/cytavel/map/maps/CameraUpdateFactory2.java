package com.cytavel.map.maps;

import android.graphics.Point;

import com.cytavel.map.maps.amap.CameraUpdateFactoryWrapper;
import com.cytavel.map.maps.model.CameraPosition;
import com.cytavel.map.maps.model.LatLng;
import com.cytavel.map.maps.model.LatLngBounds;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import static com.google.common.base.Preconditions.checkNotNull;

/**
 * Static factory for MapDelegateHolder. Every method builds the update through
 * CameraUpdateFactoryWrapper and wraps it, so callers never hold the map SDK's own update type.
 */
public final class CameraUpdateFactory2 {

    /**
     * 根据所给新的地图层级数值，返回一个移动地图到这个层级数值的更新。
     *
     * @param zoom 地图要缩放的层级数值。
     * @return 更新成功后的 CameraUpdate 对象。
     */
    @Nonnull
    public static MapDelegateHolder zoomTo(float zoom) {
        return new MapDelegateHolder(CameraUpdateFactoryWrapper.zoomTo(zoom));
    }

    /**
     *  根据指定的Latlng经纬度创建CameraUpdate。
     * 返回一个更新相机中心点为新的经纬度的操作。
     *
     * @param latLng 新的相机的中心点。
     * @return CameraUpdate 表示改变后的相机属性。
     */
    @Nonnull
    public static MapDelegateHolder newLatLng(@Nullable LatLng latLng) {
        // Same result as newLatLngCenter. Keep the two in step if either changes.
        return newLatLngCenter(latLng);
    }

    /**
     * 修改地图的缩放比例。
     * 对于指定的数值amount, 相应的地图的缩放层级数值将会相应增加或者删除；
     * 当amount大于零时地图将会放大显示，反之，将会缩小显示。
     *
     * @param amount 可以被增加或者被削减的缩放层级数值。
     * @return 更新成功后的CameraUpdate 对象。
     * @see MapWrapper#moveCamera(MapDelegateHolder) 将更新后的CameraUpdate 对象在地图中移动。
     */
    @Nonnull
    public static MapDelegateHolder zoomBy(float amount) {
        return new MapDelegateHolder(CameraUpdateFactoryWrapper.zoomBy(amount));
    }

    /**
     * 通过新的 CameraPosition 来建立地图相机新的更新。鉴于地图相机位置包含了一个很多地图属性信息，因此在建立这次更新后更多的地图属性可能被改变。
     *
     * @param cameraPosition 地图新的 CameraPosition。
     * @return 更新成功后的CameraUpdate 对象。
     * @see CameraPosition
     * @see MapWrapper#moveCamera(MapDelegateHolder) 将更新后的CameraUpdate 对象在地图中移动。
     * @see MapWrapper#animateCamera(MapDelegateHolder) 以动画形式将更新后的CameraUpdate 对象在地图中移动。
     */
    @Nonnull
    public static MapDelegateHolder newCameraPosition(@Nullable CameraPosition cameraPosition) {
        // A null cameraPosition is not checked here. It goes straight to
        // CameraUpdateFactoryWrapper, which decides the outcome. The nullable bounds and latlng
        // parameters below are handled the same way.
        return new MapDelegateHolder(CameraUpdateFactoryWrapper.newCameraPosition(cameraPosition));
    }

    /**
     * 返回一个相机更新，将相机中心点改变为给定的经纬度。
     *
     * @param latlng 新的相机的中心点。
     * @return 表示改变后的相机属性。
     */
    @Nonnull
    public static MapDelegateHolder newLatLngCenter(@Nullable LatLng latlng) {
        return new MapDelegateHolder(CameraUpdateFactoryWrapper.newLatLng(latlng));
    }

    /**
     * 通过 LatLngBounds 来移动地图的相机更新，可以使该边界在
     * 一定范围的填充内显示。
     *
     * @param bounds  被展示的 LatLngBounds。
     * @param padding 边界内所有 View 均存在的边距。
     * @return 更新成功后的 CameraUpdate 对象。
     * @see MapWrapper#moveCamera(MapDelegateHolder) 将更新后的 CameraUpdate 对象在地图中移动。
     * @see MapWrapper#animateCamera(MapDelegateHolder) 以动画形式将更新后的 CameraUpdate 对象在地图中移动。
     */
    @Nonnull
    public static MapDelegateHolder newLatLngBounds(@Nullable LatLngBounds bounds, int padding) {
        // One padding value applies to all four sides. Use the five-argument newLatLngBoundsRect when the sides
        // differ.
        return new MapDelegateHolder(CameraUpdateFactoryWrapper.newLatLngBounds(bounds, padding));
    }

    /**
     * 通过 LatLngBounds 来移动地图的相机更新，可以使该边界在指定的内边距内显示。
     *
     * @param bounds        地图上被展示的 LatLngBounds。
     * @param paddingLeft   边界内所有 View 均存在的左边距。
     * @param paddingRight  边界内所有 View 均存在的右边距。
     * @param paddingTop    边界内所有 View 均存在的上边距。
     * @param paddingBottom 边界内所有 View 均存在的下边距。
     * @return 更新成功后的 CameraUpdate 对象。
     */
    @Nonnull
    public static MapDelegateHolder newLatLngBoundsRect(@Nullable LatLngBounds bounds, int paddingLeft, int paddingRight, int paddingTop, int paddingBottom) {
        return new MapDelegateHolder(CameraUpdateFactoryWrapper.newLatLngBoundsRect(bounds, paddingLeft, paddingRight, paddingTop, paddingBottom));
    }

    /**
     * 通过 LatLngBounds 来移动地图的相机更新，可以使该边界在指定的底层 Surface矩形 内显示。
     *
     * @param bounds 地图上被展示的 LatLngBounds。
     * @param width  底层 Surface 矩形的宽度。
     * @param height 底层 Surface 矩形的高度。
     * @param padding 边界内所有 View 均存在的边距。
     * @return 更新成功后的 CameraUpdate 对象。
     */
    @Nonnull
    public static MapDelegateHolder newLatLngBoundsRect(@Nullable LatLngBounds bounds, int width, int height, int padding) {
        // The bounds are fitted into a width by height rectangle passed in here, not taken from
        // the current view.
        return new MapDelegateHolder(CameraUpdateFactoryWrapper.newLatLngBoundsPadding(bounds, width, height, padding));
    }

    /**
     * 创建一个指定 LatLng 和缩放比例的 CameraUpdate。
     *
     * @param latlng 新的相机中心点。
     * @param zoom   新的相机缩放比例。
     * @return 更新成功后的 CameraUpdate 对象。
     */
    @Nonnull
    public static MapDelegateHolder newLatLngZoom(@Nullable LatLng latlng, float zoom) {
        return new MapDelegateHolder(CameraUpdateFactoryWrapper.newLatLngZoom(latlng, zoom));
    }

    /**
     * 创建一个按照所给x/y像素来移动相机的镜头移动更新。
     *
     * @param xPixel 要移动的像素数值，在x轴上的运动方向由正负决定。
     * @param yPixel 要移动的像素数值，在y轴上的运动方向由正负决定。
     * @return 更新成功后的 CameraUpdate 对象。
     */
    @Nonnull
    public static MapDelegateHolder scrollBy(float xPixel,
                                         float yPixel) {
        return new MapDelegateHolder(CameraUpdateFactoryWrapper.scrollBy(xPixel, yPixel));
    }


    /**
     * 建立一个地图的镜头位置更新，来放大或者缩小给定的数值。
     *
     * @param amount 可以被增加或者被减少的缩放层级数值。
     * @return 更新成功后的 CameraUpdate 对象。
     */
    @Nonnull
    public static MapDelegateHolder zoomIn(float amount) {
        return new MapDelegateHolder(CameraUpdateFactoryWrapper.zoomBy(amount));
    }

    /**
     * 获取一个在以point为中心放大或缩小给定值大小的更新。
     *
     * @param amount 改变的缩放级别。
     * @param point  固定点的像素坐标。
     * @return 更新成功后的CameraUpdate 对象。
     */
    @Nonnull
    public static MapDelegateHolder zoomAt(float amount, @Nonnull Point point) {
        // This is the only argument checked in this class. A null point throws
        // NullPointerException before any update is built.
        checkNotNull(point);
        return new MapDelegateHolder(CameraUpdateFactoryWrapper.zoomAt(amount, point));
    }

    /**
     * 建立一个放大地图缩放层级的镜头位置更新。
     *
     * @return 更新成功后的 CameraUpdate 对象。
     */
    @Nonnull
    public static MapDelegateHolder zoomIn() {
        return new MapDelegateHolder(CameraUpdateFactoryWrapper.zoomIn());
    }

    /**
     * 建立一个缩小地图缩放层级的镜头位置更新。
     *
     * @return 更新成功后的 CameraUpdate 对象。
     */
    @Nonnull
    public static MapDelegateHolder zoomOut() {
        return new MapDelegateHolder(CameraUpdateFactoryWrapper.zoomOut());
    }

    /**
     * 根据给定的数值建立一个地图的镜头位置更新。
     *
     * @param amount 更新所用的数值。
     * @return 更新成功后的 CameraUpdate 对象。
     */
    @Nonnull
    public static MapDelegateHolder scrollTo(float amount) {
        return new MapDelegateHolder(CameraUpdateFactoryWrapper.zoomTo(amount));
    }
}
