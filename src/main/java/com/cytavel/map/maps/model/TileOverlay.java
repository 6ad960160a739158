/*
 * Wraps an ITileOverlay host for a tile layer, forwarding cache clearing, refresh, id, z-index and
 * visibility to it. Tile layers take no part in the Overlay animation scheme: supportsAnimation
 * answers false for every type, createUpdateListener makes no listener, and prepareAnimation does
 * nothing.
 */
package com.cytavel.map.maps.model;

import android.animation.ValueAnimator;

import com.cytavel.map.maps.model.animation.HLAnimation;
import com.cytavel.map.maps.overlay.ITileOverlay;

import java.util.Objects;

import javax.annotation.Nonnull;

public class TileOverlay extends Overlay<TileOverlay, ITileOverlay> {


    /**
     * 构造函数
     *
     * @param wrapper 不能为空
     */
    public TileOverlay(@Nonnull ITileOverlay wrapper) {
        // requireNonNull rejects a null host at construction, so the delegating methods never see
        // a null overlay.
        super(Objects.requireNonNull(wrapper));
    }

    /**
     * 清除瓦片文件缓存
     */
    public void clearTileCache() {
        overlay.clearTileCache();
    }

    /**
     * 返回TileOverlay的ID
     *
     * @return TileOverlay的ID
     */
    @Override
    public String getId() {
        return overlay.getId();
    }

    /**
     * 获得图层的Zindex信息
     *
     * @return zindex
     */
    public float getZIndex() {
        return overlay.getZIndex();
    }

    /**
     * 设置图层的Zindex信息
     *
     * @param zIndex Zindex
     */
    public void setZIndex(float zIndex) {
        overlay.setZIndex(zIndex);
    }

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

    /**
     * 刷新瓦片图层
     */
    public void refresh() {
        overlay.refresh();
    }

    /**
     * @return 返回TileOverlay元素界面类型
     */
    @Override
    public OverlayType getOverlayType() {
        return OverlayType.OVERLAY_TYPE_TILE;
    }

    @Override
    protected boolean supportsAnimation(HLAnimation.Type type) {
        // Returns false for every type, consistent with the null listener and the empty
        // prepareAnimation below.
        return false;
    }

    @Override
    protected ValueAnimator.AnimatorUpdateListener createUpdateListener(HLAnimation.Type type) {
        return null;
    }

    @Override
    protected void prepareAnimation() {

    }

}
