/*
 * Wraps an IPolyline host for a map line. Color, points, width, z-index, visibility, geodesic and
 * dotted flags, textures, color lists, options and removal all forward to the host. Unlike the
 * marker, textures are handed to the host as BitmapDescriptor objects without unwrapping. Only
 * alpha animation is supported: each frame sets the animated value on the host through setAlpha,
 * so no state is captured and prepareAnimation is empty.
 */
package com.cytavel.map.maps.model;

import android.animation.ValueAnimator;

import com.google.common.base.Preconditions;
import com.cytavel.map.maps.model.animation.HLAnimation;

import java.util.List;
import java.util.Objects;

import javax.annotation.Nonnegative;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * 定义地图上的线类。可以通过{@link PolylineOptions}描述地图覆盖物线。
 */

public final class Polyline2 extends Overlay<Polyline2, com.cytavel.map.maps.overlay.IPolyline> {

    /**
     * 构造函数
     */
    public Polyline2(@Nonnull com.cytavel.map.maps.overlay.IPolyline wrapper) {
        // requireNonNull rejects a null host at construction, so the delegating methods never see
        // a null overlay.
        super(Objects.requireNonNull(wrapper));
    }


    /**
     * 获取底层的折线对象
     *
     * @return 底层的折线对象
     */
    @Nonnull
    public com.cytavel.map.maps.overlay.IPolyline getNativePolyline() {
        // Returns the host object itself, not a copy. Calls made on it skip this wrapper's checks.
        return overlay;
    }

    /**
     * 返回折线的颜色。
     *
     * @return Polyline的属性color值。
     */
    public int getColor() {
        return overlay.getColor();
    }

    /**
     * 设置折线的颜色。
     *
     * @param color int类型，为颜色的Argb值。
     */
    public void setColor(int color) {
        overlay.setColor(color);
    }

    /**
     * 返回Polyline的ID
     *
     * @return Polyline的ID
     */
    @Override
    public String getId() {
        return overlay.getId();
    }

    /**
     * 返回Polyline的坐标点列表
     *
     * @return Polyline对象的坐标点列表。
     */
    public List<LatLng> getPoints() {
        return overlay.getPoints();
    }

    /**
     * 设置Polyline的经纬度点序列。
     *
     * @param points polyline的坐标点集合
     */
    public void setPoints(@Nonnull List<LatLng> points) {
        // Null is rejected before it reaches the host. An empty list is passed through unchanged.
        Preconditions.checkNotNull(points);
        overlay.setPoints(points);
    }

    /**
     * 返回Polyline的宽度
     *
     * @return Polyline的宽度
     */
    @Nonnegative
    public float getWidth() {
        return overlay.getWidth();
    }

    /**
     * 设置Polyline的宽度，单位：像素
     *
     * @param width polyline的宽度
     */
    public void setWidth(@Nonnegative float width) {
        overlay.setWidth(width);
    }

    /**
     * 返回Zindex
     *
     * @return Zindex
     */
    public float getZIndex() {
        return overlay.getZIndex();
    }

    /**
     * 设置Polyline的Zindex
     */
    public void setZIndex(float zIndex) {
        overlay.setZIndex(zIndex);
    }

    public boolean isVisible() {
        return overlay.isVisible();
    }

    /**
     * 设置是否可视.<br>
     * true可视，false不可视
     */
    public void setVisible(boolean visible) {
        overlay.setVisible(visible);
    }


    public boolean isGeodesic() {
        return overlay.isGeodesic();
    }

    public void setGeodesic(boolean geodesic) {
        overlay.setGeodesic(geodesic);
    }

    public boolean isDottedLine() {
        return overlay.isDottedLine();
    }

    public void setDottedLine(boolean dottedLine) {
        overlay.setDottedLine(dottedLine);
    }


    public void remove() {
        overlay.remove();
    }

    /**
     * 获取{@link PolylineOptions}
     */
    public PolylineOptions getOptions() {
        // The options come from the host. This wrapper keeps no copy of its own that could drift
        // from what the host reports.
        return overlay.getOptions();
    }

    public void setTexture(@Nullable BitmapDescriptor texture) {
        // The descriptor goes to the host as is, and null is allowed and forwarded.
        overlay.setTexture(texture);
    }

    public void setTextures(@Nullable List<BitmapDescriptor> textures) {
        overlay.setTextures(textures);
    }

    public void setColors(@Nullable List<Integer> colors) {
        overlay.setColors(colors);
    }

    /**
     * @return 返回Polyline元素界面类型
     */
    @Override
    public OverlayType getOverlayType() {
        return OverlayType.OVERLAY_TYPE_POLYLINE;
    }

    @Override
    protected boolean supportsAnimation(@Nonnull HLAnimation.Type type) {
        // Only TYPE_ALPHA is supported, matching the single case in createUpdateListener.
        return type == HLAnimation.Type.TYPE_ALPHA;
    }

    @Nullable
    @Override
    protected ValueAnimator.AnimatorUpdateListener createUpdateListener(@Nullable HLAnimation.Type type) {
        if (type == null) {
            return null;
        }

        switch (type) {
            case TYPE_ALPHA:
                return animator -> Polyline2.this.onAlphaChanged(animator);
        }

        return null;
    }

    private void onAlphaChanged(ValueAnimator animator) {
        // The animated value must be a Float. It is applied directly as the line's alpha, without
        // reading any earlier value.
        setAlpha((Float) animator.getAnimatedValue());
    }

    public void setAlpha(
        @Nonnegative
                float alpha) {
        overlay.setAlpha(alpha);
    }

    /**
     * Empty because the alpha handler needs no saved state.
     */
    @Override
    protected void prepareAnimation() {

    }
}
