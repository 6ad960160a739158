/*
 * Wraps an IPolygon host for a map polygon. Vertices, holes, fill and stroke colors, stroke width,
 * z-index, visibility, point containment and removal all forward to the host. Only alpha animation
 * is supported, and it touches only the stroke color. Because each frame rewrites the alpha
 * component of the current stroke color, no snapshot is needed and prepareAnimation does nothing.
 */
package com.cytavel.map.maps.model;

import android.animation.ValueAnimator;

import com.blankj.utilcode.util.ColorUtils;
import com.cytavel.map.maps.model.animation.HLAnimation;
import com.cytavel.map.maps.overlay.IPolygon;

import java.util.List;
import java.util.Objects;

import javax.annotation.Nonnegative;
import javax.annotation.Nonnull;

public final class Polygon2 extends Overlay<Polygon2, IPolygon> {

    /**
     * 构造函数
     *
     * @param wrapper polygon wrapper
     */
    public Polygon2(@Nonnull IPolygon wrapper) {
        // A null host is rejected here, so every delegating method can use overlay without its own
        // null check.
        super(Objects.requireNonNull(wrapper));
    }

    /**
     * 判断一个点是否在Polygon内部
     *
     * @param point - 指定点
     * @return true在内部，false不在内部
     */
    public boolean contains(LatLng point) {
        return overlay.contains(point);
    }

    /**
     * 返回多边形内部填充颜色
     *
     * @return 多边形内部填充颜色
     */
    public int getFillColor() {
        return overlay.getFillColor();
    }

    /**
     * 设置多边形内部填充颜色
     *
     * @param color int类型，为颜色的Argb值
     */
    public void setFillColor(int color) {
        overlay.setFillColor(color);
    }

    /**
     * 返回Polygon的空洞
     */
    public List<List<LatLng>> getHoles() {
        return overlay.getHoles();
    }

    /**
     * 设置Polygon的空洞
     *
     * @param holes Polygon的孔区
     */
    public void setHoles(@Nonnull List<? extends List<LatLng>> holes) {
        // Any list subtype of LatLng lists is accepted. It is handed to the host as given, with no
        // copy or null check in this class.
        overlay.setHoles(holes);
    }

    /**
     * 返回Polygon的ID
     *
     * @return Polygon的ID
     */
    @Override
    public String getId() {
        return overlay.getId();
    }

    /**
     * 返回Polygon的顶点列表
     *
     * @return Polygon的顶点列表.
     */
    public List<LatLng> getPoints() {
        return overlay.getPoints();
    }

    /**
     * 设置Polygon的顶点列表
     *
     * @param points - 坐标点集合
     */
    public void setPoints(@Nonnull List<LatLng> points) {
        // Unlike Polyline2.setPoints, there is no precondition here, so a null list reaches the
        // host.
        overlay.setPoints(points);
    }

    /**
     * 返回Polygon的边框宽度
     *
     * @return Polygon的边框宽度
     */
    @Nonnegative
    public float getStrokeWidth() {
        return overlay.getStrokeWidth();
    }

    /**
     * 设置Polygon的边框的宽度(像素单位).<br>
     * 当降低strokewidth时，边框宽度也会降低；当增大strokewidth时，边框大小也会增大.<br>
     *
     * @param width 边框宽度(像素单位)
     */
    public void setStrokeWidth(
        @Nonnegative
                float width) {
        overlay.setStrokeWidth(width);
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
     * 设置Polygon的Zindex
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

    /**
     * 去除多边形
     */
    public void remove() {
        overlay.remove();
    }

    /**
     * @return 返回Polygon元素界面类型
     */
    @Override
    public OverlayType getOverlayType() {
        return OverlayType.OVERLAY_TYPE_POLYGON;
    }

    @Override
    protected boolean supportsAnimation(HLAnimation.Type type) {
        // Only TYPE_ALPHA is supported. A set, translate, scale or rotate animation on a polygon
        // is reported as unsupported.
        return type == HLAnimation.Type.TYPE_ALPHA;
    }

    @Override
    protected ValueAnimator.AnimatorUpdateListener createUpdateListener(HLAnimation.Type type) {
        if (type == null) {
            return null;
        }

        // Any type other than TYPE_ALPHA falls through to null, matching supportsAnimation.
        switch (type) {
            case TYPE_ALPHA:
                return animator -> Polygon2.this.onAlphaChanged(animator);
        }

        return null;
    }

    private void onAlphaChanged(ValueAnimator animator) {
        // The animated float becomes the alpha component of the current stroke color. The RGB part
        // of the stroke and the whole fill color are left unchanged.
        float alpha = (float) animator.getAnimatedValue();
        setStrokeColor(ColorUtils.setAlphaComponent(getStrokeColor(), alpha));
    }

    public int getStrokeColor() {
        return overlay.getStrokeColor();
    }

    public void setStrokeColor(int strokeColor) {
        overlay.setStrokeColor(strokeColor);
    }

    /**
     * There is nothing to snapshot, because the alpha handler reads the live stroke color on each
     * frame.
     */
    @Override
    protected void prepareAnimation() {

    }
}
