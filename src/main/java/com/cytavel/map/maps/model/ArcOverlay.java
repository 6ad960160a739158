/*
 * Wraps an IArc host so an arc can be styled and animated through the Overlay base. Style calls go
 * straight to the host. Alpha has no field of its own: it lives in the alpha channel of the stroke
 * color, which both setAlpha and the alpha animation rewrite. Only alpha and set animations pass
 * the type check, and only alpha gets an update listener.
 */
package com.cytavel.map.maps.model;

import android.animation.ValueAnimator;
import android.graphics.Color;

import com.blankj.utilcode.util.ColorUtils;
import com.cytavel.map.maps.model.animation.HLAnimation;
import com.cytavel.map.maps.overlay.IArc;

import java.util.Objects;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * 描述圆弧对象
 */
public final class ArcOverlay extends Overlay<ArcOverlay, IArc> {

    public ArcOverlay(@Nonnull IArc host) {
        // Rejects a null host before the base constructor binds this wrapper to it.
        super(Objects.requireNonNull(host));
    }

    /**
     * 获取圆弧 identity
     */
    @Override
    @Nonnull
    public String getId() {
        return overlay.getId();
    }

    public float getAlpha() {
        // The alpha channel runs 0..255 and is scaled to 0..1, so a color of 0x80FF0000 gives
        // 128/255, about 0.502.
        return Color.alpha(getColor()) / 255f;
    }

    public void setAlpha(float alpha) {
        // Rewrites only the alpha of the current stroke color; red, green and blue stay as they
        // were.
        setColor(ColorUtils.setAlphaComponent(getColor(), alpha));
    }

    public float getStrokeWidth() {
        return overlay.getStrokeWidth();
    }

    public void setStrokeWidth(float strokeWidth) {
        overlay.setStrokeWidth(strokeWidth);
    }

    public boolean isVisible() {
        return overlay.isVisible();
    }

    public void setVisible(boolean visible) {
        overlay.setVisible(visible);
    }

    public void resetState() {
        // Delegates to the host's remove(); no style values are reset here.
        overlay.remove();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ArcOverlay)) {
            return false;
        }
        ArcOverlay other = (ArcOverlay) o;
        // Two wrappers are equal when their hosts are equal, instead of the id comparison the base
        // class uses.
        return overlay.equals(other.overlay);
    }

    @Override
    public OverlayType getOverlayType() {
        return OverlayType.OVERLAY_TYPE_ARC;
    }

    @Override
    protected boolean supportsAnimation(@Nonnull HLAnimation.Type type) {
        return type == HLAnimation.Type.TYPE_ALPHA || type == HLAnimation.Type.TYPE_SET;
    }

    @Override
    @Nullable
    protected ValueAnimator.AnimatorUpdateListener createUpdateListener(@Nullable HLAnimation.Type type) {
        if (type == null) {
            return null;
        }
        switch (type) {
            case TYPE_ALPHA:
                return this::onAnimationUpdate;
            default:
                return null;
        }
    }

    // 按动画当前值调整颜色的透明度
    private void onAnimationUpdate(ValueAnimator animator) {
        // The animator must produce Float values, or this cast throws ClassCastException.
        setColor(ColorUtils.setAlphaComponent(getColor(), ((Float) animator.getAnimatedValue()).floatValue()));
    }

    @Override
    protected void prepareAnimation() {
    }

    /**
     * 获取圆弧线的颜色
     */
    public int getColor() {
        return overlay.getStrokeColor();
    }

    /**
     * 设置圆弧线的颜色
     *
     * @param color 颜色值
     */
    public void setColor(int color) {
        overlay.setStrokeColor(color);
    }
}
