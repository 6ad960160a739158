/*
 * Wraps an IHeatMapLayer host for a heat map layer, forwarding id, visibility, options and point
 * lookups to it. Opacity lives inside the layer's HeatMapLayerOptions rather than in a field of
 * this class, so reading and writing it goes through the options object. Heat maps take no part in
 * the Overlay animation scheme: every animation hook reports no support or does nothing.
 */
package com.cytavel.map.maps.model;

import android.animation.ValueAnimator;

import com.cytavel.map.maps.model.animation.HLAnimation;
import com.cytavel.map.maps.overlay.IHeatMapLayer;

import java.util.Objects;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class HeatMapOverlay extends Overlay<HeatMapOverlay, IHeatMapLayer> {

    public HeatMapOverlay(@Nonnull IHeatMapLayer innerData) {
        super(Objects.requireNonNull(innerData));
    }

    /**
     * @return 返回热力图元素界面类型
     */
    @Override
    public OverlayType getOverlayType() {
        return OverlayType.OVERLAY_TYPE_HEATMAP;
    }

    /**
     * 刷新热力图
     */
    public void refresh() {
        overlay.destroy();
    }

    /**
     * 返回热力指定的点数据
     *
     * @param latLng 点数据经纬度
     * @return 热力点
     */
    public HeatMapPoint queryPoint(LatLng latLng) {
        // The lookup is done entirely by the host. What comes back for a coordinate with no heat
        // point is up to the host.
        return overlay.getHeatMapItem(latLng);
    }

    /**
     * 返回热力图的ID
     *
     * @return 热力图的ID
     */
    @Override
    public String getId() {
        return overlay.getId();
    }

    /**
     * 返回热力图配置
     *
     * @return 热力图配置
     */
    public HeatMapLayerOptions getOptions() {
        return overlay.getOptions();
    }

    /**
     * 设置热力图配置
     *
     * @param options 热力图配置
     */
    public void setOptions(HeatMapLayerOptions options) {
        overlay.setOptions(options);
    }

    /**
     * 获得图层的透明度
     *
     * @return 透明度
     */
    public float getOpacity() {
        // Reads from the host's current options, so the value matches whatever setOptions or
        // setOpacity last stored.
        return overlay.getOptions().getOpacity();
    }

    /**
     * 设置图层的透明度
     */
    public void setOpacity(float opacity) {
        // This is a read-modify-write: the result of opacity(...) on the current options is handed
        // back through setOptions, and the host sees the new opacity only through that call.
        overlay.setOptions(overlay.getOptions().opacity(opacity));
    }

    /**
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
    public void setVisible(boolean visible) {
        overlay.setVisible(visible);
    }

    @Nullable
    @Override
    protected ValueAnimator.AnimatorUpdateListener createUpdateListener(@Nullable HLAnimation.Type type) {
        return null;
    }

    @Override
    protected boolean supportsAnimation(@Nonnull HLAnimation.Type type) {
        // Returns false for every type, which matches createUpdateListener returning null and the
        // empty prepareAnimation.
        return false;
    }

    @Override
    protected void prepareAnimation() {
    }

}
