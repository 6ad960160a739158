/*
 * Wraps an ICircle host so callers can read and change a map circle's center, radius, stroke,
 * fill, z-index and visibility, with each getter and setter forwarding to the host. It also plugs
 * into the Overlay animation scheme: supportsAnimation says which HLAnimation types apply,
 * createUpdateListener maps a type to a per-frame handler, and prepareAnimation snapshots the
 * current state into circleOptions. The scale handler reads that snapshot, so prepareAnimation
 * must have run before any scale frame arrives.
 */
package com.cytavel.map.maps.model;

import android.animation.ValueAnimator;

import com.blankj.utilcode.util.ColorUtils;
import com.google.common.base.Preconditions;
import com.cytavel.map.maps.model.animation.HLAnimation;
import com.cytavel.map.maps.overlay.ICircle;

import java.util.Objects;

import javax.annotation.Nonnegative;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * 定义一个点和半径表示地图上的一个圆。
 */

public final class Circle2 extends Overlay<Circle2, ICircle> {

    /**
     * Holds the snapshot taken by prepareAnimation and is null until then. Only its radius is read
     * back, as the base for scale frames.
     */
    private CircleOptions circleOptions;

    /**
     * requireNonNull makes a null host fail at construction rather than on the first delegated
     * call.
     */
    public Circle2(@Nonnull ICircle innerData) {
        super(Objects.requireNonNull(innerData));
    }

    /**
     * 判断经纬度坐标点是否在圆内
     *
     * @param latLng 坐标点
     * @return true:此点在圆内，false:不在圆内
     */
    public boolean contains(@Nullable LatLng latLng) {
        return overlay.contains(latLng);
    }

    /**
     * 请求刷新圆
     */
    public void refresh() {
        overlay.remove();
    }

    /**
     * 返回圆的ID
     *
     * @return 圆的ID
     */
    @Override
    public String getId() {
        return overlay.getId();
    }

    /**
     * @return 返回圆元素界面类型
     */
    @Override
    public OverlayType getOverlayType() {
        return OverlayType.OVERLAY_TYPE_CIRCLE;
    }

    @Override
    protected boolean supportsAnimation(@Nonnull HLAnimation.Type type) {
        // TYPE_SET is accepted even though createUpdateListener has no case for it, so this class
        // gives a set no listener of its own. TYPE_ROTATE is not supported for circles.
        return type == HLAnimation.Type.TYPE_ALPHA || type == HLAnimation.Type.TYPE_SCALE ||
                type == HLAnimation.Type.TYPE_TRANSLATE || type == HLAnimation.Type.TYPE_SET;
    }

    @Nullable
    @Override
    protected ValueAnimator.AnimatorUpdateListener createUpdateListener(@Nullable HLAnimation.Type type) {
        if (type == null) {
            return null;
        }

        // Each case binds a lambda to this circle. Any type without a case, such as TYPE_SET or
        // TYPE_ROTATE, falls through to null.
        switch (type) {
            case TYPE_TRANSLATE:
                return animator -> Circle2.this.onTranslateChanged(animator);
            case TYPE_SCALE:
                return animator -> Circle2.this.onScaleChanged(animator);
            case TYPE_ALPHA:
                return animator -> Circle2.this.onAlphaChanged(animator);
        }

        return null;
    }

    private void onAlphaChanged(ValueAnimator animator) {
        // The animated value is the alpha to apply. The existing colors keep their RGB part and
        // take this value as their alpha component, each depending on its flag on
        // pendingAnimation.
        float alpha = (float) animator.getAnimatedValue();
        if (pendingAnimation.getFillAfter()) {
            setFillColor(ColorUtils.setAlphaComponent(getFillColor(), alpha));
        }
        if (pendingAnimation.getAutoStart()) {
            setStrokeColor(ColorUtils.setAlphaComponent(getStrokeColor(), alpha));
        }
    }

    private void onScaleChanged(ValueAnimator animator) {
        float scale = (float) animator.getAnimatedValue();
        // Scales from the radius captured at prepare time, not from the current one, so frames do
        // not compound. With a 200 m snapshot, scale 1.5 gives 300 m on every frame at that value,
        // whereas reading getRadius here would grow the circle on each frame.
        setRadius(scale * this.circleOptions.getRadius());
    }

    private void onTranslateChanged(ValueAnimator animator) {
        // Translate animators must yield LatLng values. With any other value type the cast throws
        // ClassCastException.
        LatLng center = (LatLng) animator.getAnimatedValue();
        setCenter(center);
    }

    public int getStrokeColor() {
        return overlay.getStrokeColor();
    }

    public int getFillColor() {
        return overlay.getFillColor();
    }

    public void setStrokeColor(int color) {
        overlay.setStrokeColor(color);
    }

    public void setFillColor(int color) {
        overlay.setFillColor(color);
    }

    @Override
    protected void prepareAnimation() {
        // A new CircleOptions is built on each prepare, so the snapshot reflects the circle when
        // this animation starts rather than keeping an earlier run's radius.
        this.circleOptions = new CircleOptions();
        this.circleOptions.setStrokeDottedLineType(getStrokeDottedLineType())
                .strokeColor(getStrokeColor())
                .fillColor(getFillColor())
                .center(getCenter())
                .zIndex(getZIndex())
                .visible(isVisible())
                .radius(getRadius())
                .strokeWidth(getStrokeWidth());
    }

    /**
     * 获得圆描边的点线样式，{@link DottedLineType}
     *
     * @return 圆描边的点线样式
     */
    @Nonnull
    public DottedLineType getStrokeDottedLineType() {
        return overlay.getStrokeDottedLineType();
    }

    /**
     * 设置圆描边的点线样式
     *
     * @param newType 圆描边的点线样式
     */
    public void setStrokeDottedLineType(@Nonnull final DottedLineType newType) {
        // Null is rejected here so the host never receives a null line type.
        Preconditions.checkNotNull(newType);
        overlay.setStrokeDottedLineType(newType);
    }

    /**
     * 获得圆的中心点的经纬度坐标
     *
     * @return 圆的中心点的经纬度坐标
     */
    @Nonnull
    public LatLng getCenter() {
        return overlay.getCenter();
    }

    /**
     * 设置圆的中心点(使用经纬度坐标点).<br>
     * 如果地图上的显示范围不发生改变，圆心坐标具体的位置也固定不变。
     *
     * @param point 坐标点
     */
    public void setCenter(@Nonnull final LatLng point) {
        // Null is rejected before the host is touched. Translate frames also reach the host
        // through this setter.
        Preconditions.checkNotNull(point);
        overlay.setCenter(point);
    }

    /**
     * 获得圆层的Zindex信息
     *
     * @return zindex
     */
    public float getZIndex() {
        return overlay.getZIndex();
    }

    /**
     * 设置圆的Zindex信息
     *
     * @param zIndex - Zindex.
     */
    public void setZIndex(final float zIndex) {
        overlay.setZIndex(zIndex);
    }

    /**
     * 获取是否可视
     *
     * @return 可视状态，true可视，false不可视
     */
    public boolean isVisible() {
        return overlay.isVisible();
    }

    /**
     * 设置是否可视.<br>
     *
     * @param visible true可视，false不可视
     */
    public void setVisible(final boolean visible) {
        overlay.setVisible(visible);
    }

    /**
     * 获得圆的半径(米为单位)
     *
     * @return 圆的半径
     */
    @Nonnegative
    public double getRadius() {
        return overlay.getRadius();
    }

    /**
     * 设置圆的半径(米为单位).<br>
     * 当降低radius时，圆的可视化大小也会降低；当增大radius时，圆的可视化大小也会增大.
     *
     * @param r 半径（单位：米）
     */
    public void setRadius(@Nonnegative final double r) {
        overlay.setRadius(r);
    }

    /**
     * 获得轮廓线的宽度
     *
     * @return 轮廓线宽度
     */
    @Nonnegative
    public float getStrokeWidth() {
        return overlay.getStrokeWidth();
    }

    /**
     * 设置轮廓线的宽度.<br>
     * 单位：像素
     *
     * @param width 轮廓线宽度
     */
    public void setStrokeWidth(@Nonnegative final float width) {
        overlay.setStrokeWidth(width);
    }

}
