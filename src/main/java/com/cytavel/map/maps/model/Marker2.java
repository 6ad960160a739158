/*
 * Adapts an IMarker host to AbstractMarker. Getters and setters for position, icons, text,
 * rotation, alpha, anchor and flags forward to the host, unwrapping BitmapDescriptor into
 * BitmapDescriptorWrapper where the host needs it. Animation goes through Overlay:
 * supportsAnimation accepts translate, rotate, alpha, scale and set, createUpdateListener binds a
 * frame handler per type, and prepareAnimation first copies the marker's state into markerOptions.
 * The scale handler resizes the icon held in that snapshot, so prepareAnimation must run before
 * scale frames. startAnimation2 and clearAnimation map the AbstractMarker calls onto
 * startAnimation and cancelAnimation.
 */
package com.cytavel.map.maps.model;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;

import com.google.common.base.Preconditions;
import com.cytavel.map.maps.model.animation.HLAnimation;
import com.cytavel.map.maps.amap.BitmapDescriptorWrapper;

import java.util.ArrayList;
import java.util.Objects;

import javax.annotation.Nonnegative;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public final class Marker2 extends AbstractMarker<Marker2, com.cytavel.map.maps.overlay.IMarker> {

    /**
     * Holds the snapshot built by prepareAnimation and is null before that. onScaleChanged reads
     * its icon as the unscaled base.
     */
    private MarkerOptions markerOptions;

    public Marker2(@Nonnull com.cytavel.map.maps.overlay.IMarker innerData) {
        super(Objects.requireNonNull(innerData));
    }

    @Nonnull
    public com.cytavel.map.maps.overlay.IMarker getNativeMarker() {
        // Returns the host held by Overlay, not a copy. Calls made on it go straight to the host,
        // without this class's null checks.
        return overlay;
    }

    /**
     * 获取Marker标识
     *
     * @return MarkerId
     */
    @Nullable
    @Override
    public String getId() {
        return overlay.getId();
    }

    /**
     * 获取标签
     *
     * @return 标签对象,如果为null则没有设置标签
     */

    @Nullable
    @Override
    public Object getTag() {
        // The tag is kept on the host through getObject and setObject. This wrapper holds no copy
        // of its own.
        return overlay.getObject();
    }

    /**
     * 设置标签
     *
     * @param object 参数类型为Object
     */

    @Override
    public void setTag(@Nullable Object object) {
        overlay.setObject(object);
    }

    /**
     * 设置InfoWindow的偏移量
     *
     * @param windowOffsetX 横向偏移量
     * @param windowOffsetY 纵向偏移量
     */
    public void setInfoWindowOffset(int windowOffsetX, int windowOffsetY) {
        overlay.setInfoWindowOffset(windowOffsetX, windowOffsetY);
    }

    public boolean isDraggable() {
        return overlay.isDraggable();
    }

    /**
     * 设置标记是否可被拖动
     *
     * @param draggable
     */
    public void setDraggable(boolean draggable) {
        overlay.setDraggable(draggable);
    }

    public boolean isCollisionEnabled() {
        return overlay.isCollisionEnabled();
    }

    /**
     * 设置Marker是否开启碰撞检测
     *
     * @param collisionEnabled
     */
    public void setCollisionEnabled(boolean collisionEnabled) {
        overlay.setCollisionEnabled(collisionEnabled);
    }

    public boolean isTouchable() {
        // Touchability is reported from the host's clickable flag.
        return overlay.isClickable();
    }


    @Deprecated
    public boolean isMovable() {
        // Returns the same flag as isDraggable.
        return overlay.isDraggable();
    }

    public boolean isAnimating() {
        // Returns true only while an animation is held and its animator is running. A finished or
        // cancelled animator still held in activeAnimation reads as false.
        return activeAnimation != null && activeAnimation.getAnimator().isRunning();
    }

    @Override
    public void clearAnimation() {
        cancelAnimation();
    }

    public void setAnchor(float anchorU, float anchorV) {
        overlay.setAnchor(anchorU, anchorV);
    }

    /**
     * 显示 infoWindow
     */
    public void showInfoWindow() {
        overlay.showInfoWindow();
    }

    @Override
    public void remove() {
        overlay.remove();
    }

    @Override
    public void startAnimation2() {
        startAnimation();
    }

    /**
     * 隐藏 infowindow
     */
    public void hideInfoWindow() {
        overlay.hideInfoWindow();
    }

    /**
     * @return 返回Marker元素界面类型
     */
    @Nonnull
    @Override
    public OverlayType getOverlayType() {
        return OverlayType.OVERLAY_TYPE_MARKER;
    }

    @Override
    protected boolean supportsAnimation(@Nullable HLAnimation.Type type) {
        // Null is answered with false explicitly. The other accepted types match the switch in
        // createUpdateListener, plus TYPE_SET, which has no handler here.
        if (type == null) {
            return false;
        }

        return type == HLAnimation.Type.TYPE_TRANSLATE ||
                type == HLAnimation.Type.TYPE_ROTATE ||
                type == HLAnimation.Type.TYPE_ALPHA ||
                type == HLAnimation.Type.TYPE_SCALE ||
                type == HLAnimation.Type.TYPE_SET;
    }

    @Nullable
    @Override
    protected ValueAnimator.AnimatorUpdateListener createUpdateListener(@Nullable HLAnimation.Type type) {
        if (type == null) {
            return null;
        }

        // Each handler writes the animated value back through this marker's own setters, so the
        // host is updated on every frame. TYPE_SET and any unlisted type get null.
        switch (type) {
            case TYPE_TRANSLATE:
                return animator -> Marker2.this.onTranslateChanged(animator);
            case TYPE_ROTATE:
                return animator -> Marker2.this.onRotateChanged(animator);
            case TYPE_SCALE:
                return animator -> Marker2.this.onScaleChanged(animator);
            case TYPE_ALPHA:
                return animator -> Marker2.this.onAlphaChanged(animator);
        }

        return null;
    }

    private void onAlphaChanged(ValueAnimator animator) {
        // Alpha and rotate animators must yield Float values, or the cast throws
        // ClassCastException.
        setAlpha((Float) animator.getAnimatedValue());
    }

    private void onRotateChanged(ValueAnimator animator) {
        setRotateAngle((Float) animator.getAnimatedValue());
    }

    private void onScaleChanged(ValueAnimator animator) {
        float scale = (Float) animator.getAnimatedValue();
        // The base icon comes from the snapshot, not from the live marker, so each frame scales
        // the original bitmap rather than the previous frame's output. If the snapshot has no
        // icon, the frame is skipped.
        BitmapDescriptor baseIcon = markerOptions.getIcon();
        if (baseIcon == null) {
            return;
        }
        // Sizes are truncated toward zero, but never below one pixel: an 80×41 icon at 0.5
        // becomes 40×20, and at 0 it becomes 1×1.
        int scaledWidth = Math.max(1, (int) (scale * baseIcon.getBitmap().getWidth()));
        int scaledHeight = Math.max(1, (int) (scale * baseIcon.getBitmap().getHeight()));

        // Passing false for filter selects nearest-neighbour scaling with no smoothing between
        // pixels. A new bitmap is created on every scale frame.
        Bitmap scaledImage = Bitmap.createScaledBitmap(baseIcon.getBitmap(), scaledWidth, scaledHeight, false);
        // fromBitmap may return null, and in that case setIcon hands the host a null wrapper.
        setIcon(BitmapDescriptors.fromBitmap(scaledImage));
    }

    private void onTranslateChanged(ValueAnimator animator) {
        setPosition((LatLng) animator.getAnimatedValue());
    }

    public void setIcon(@Nullable final BitmapDescriptor icon) {
        // A null descriptor is passed to the host as a null wrapper rather than being rejected.
        BitmapDescriptorWrapper nat = icon != null ? icon.getWrapper() : null;
        overlay.setIcon(nat);
    }

    @Override
    protected void prepareAnimation() {
        this.markerOptions = new MarkerOptions();
        // When the host reports no icons, the snapshot is given the default icon, so its icon list
        // is never null.
        ArrayList<BitmapDescriptor> iconList = getIcons();
        if (iconList == null) {
            iconList = new ArrayList<>(1);
            iconList.add(BitmapDescriptors.createDefaultIcon());
        }
        this.markerOptions.alpha(getAlpha())
                .period(getPeriod())
                .position(getPosition())
                .rotateAngle(getRotateAngle())
                .snippet(getSnippet())
                .title(getTitle())
                .zIndex(getZIndex())
                .visible(isVisible())
                .setFlat(isFlat())
                .infoWindowEnable(isInfoWindowEnable())
                .anchor(getAnchorU(), getAnchorV())
                .icons(iconList);
    }

    /**
     * 返回图标
     *
     * @return 图标
     */
    @Nullable
    public ArrayList<BitmapDescriptor> getIcons() {
        return overlay.getIcons();
    }

    /**
     * 设置Marker的显示为图标列表
     *
     * @param icons 图标的列表
     */
    public void setIcons(@Nullable ArrayList<BitmapDescriptor> icons) {
        ArrayList<BitmapDescriptorWrapper> natList = null;
        if (icons != null) {
            // The list is sized to the input and filled in order, so the host receives the icons
            // in the same sequence. An empty list stays empty and a null list becomes null. A null
            // element would fail at getWrapper, so elements must be non-null.
            natList = new ArrayList<>(icons.size());
            for (BitmapDescriptor bd : icons) {
                natList.add(bd.getWrapper());
            }
        }
        overlay.setIcons(natList);
    }

    /**
     * 获取Marker的透明度
     *
     * @return 透明度
     */
    @Nonnegative
    public float getAlpha() {
        return overlay.getAlpha();
    }

    /**
     * 设置Marker的透明度
     *
     * @param alpha 透明度
     */
    public void setAlpha(
        @Nonnegative
                float alpha) {
        overlay.setAlpha(alpha);
    }

    /**
     * 获取 Marker 多图片切换时的动画间隔
     *
     * @return 间隔的毫秒值
     */
    @Nonnegative
    public int getPeriod() {
        return overlay.getPeriod();
    }

    /**
     * 设置 Marker 多图片切换时的动画间隔
     *
     * @param period 间隔的毫秒值
     */
    public void setPeriod(
        @Nonnegative
                int period) {
        overlay.setPeriod(period);
    }

    /**
     * 获取Marker的经纬度
     *
     * @return 保存Marker位置的LatLng对象
     */
    @Nonnull
    @Override
    public LatLng getPosition() {
        return overlay.getPosition();
    }

    /**
     * 设置 Marker 的新位置
     *
     * @param latLng Marker的经纬度
     */
    @Override
    public void setPosition(@Nonnull LatLng latLng) {
        // Null is rejected before it reaches the host. Translate frames also pass through this
        // check.
        Preconditions.checkNotNull(latLng);
        overlay.setPosition(latLng);
    }

    /**
     * 获取 Marker 逆时针旋转角度
     *
     * @return Marker 旋转的角度
     */
    @Override
    public float getRotateAngle() {
        return overlay.getRotateAngle();
    }

    /**
     * 设置 Marker 逆时针旋转角度
     *
     * @param rotate 旋转角度(逆时针),顺时针旋转角度= （360- rotate）
     */
    @Override
    public void setRotateAngle(float rotate) {
        overlay.setRotateAngle(rotate);
    }

    /**
     * 获取图标文案
     *
     * @return 气泡内容
     */
    @Nullable
    @Override
    public String getSnippet() {
        return overlay.getSnippet();
    }

    /**
     * 设置图标文案
     *
     * @param snippet 气泡内容
     */
    @Override
    public void setSnippet(@Nullable String snippet) {
        overlay.setSnippet(snippet);
    }

    /**
     * 获取当前气泡弹框信息
     *
     * @return 气泡标题
     */
    @Nullable
    @Override
    public String getTitle() {
        return overlay.getTitle();
    }

    /**
     * 设置信息窗口标题
     *
     * @param title 标题
     */
    @Override
    public void setTitle(@Nullable String title) {
        overlay.setTitle(title);
    }

    /**
     * 获取Marker的zIndex值
     *
     * @return z轴坐标
     */
    public float getZIndex() {
        return overlay.getZIndex();
    }

    /**
     * 设置Marker的zIndex值
     *
     * @param zIndex Marker在地图中的Z轴坐标
     */
    public void setZIndex(float zIndex) {
        overlay.setZIndex(zIndex);
    }

    /**
     * 获取 Marker 是否可见
     *
     * @return true表示显示，false表示隐藏
     */
    @Override
    public boolean isVisible() {
        return overlay.isVisible();
    }

    /**
     * 设置 Marker 是否可见
     *
     * @param visible true表示显示，false表示隐藏
     */
    @Override
    public void setVisible(boolean visible) {
        overlay.setVisible(visible);
    }

    /**
     * 获取 Marker 是否贴地
     *
     * @return true表示贴地，false表示不贴地
     */
    public boolean isFlat() {
        return overlay.isFlat();
    }

    /**
     * 设置 Marker 是否贴地
     *
     * @param flat true表示贴地，false表示不贴地
     */
    public void setFlat(boolean flat) {
        overlay.setFlat(flat);
    }

    /**
     * 获取 Marker 是否处于开启信息窗的状态
     *
     * @return true表示开启信息窗，false表示关闭信息窗
     */
    @Override
    public boolean isInfoWindowEnable() {
        return overlay.isInfoWindowEnable();
    }

    /**
     * 设置 Marker 是否处于开启信息窗的状态
     *
     * @param infoWindowEnable true表示开启信息窗，false表示关闭信息窗
     */
    public void setInfoWindowEnable(boolean infoWindowEnable) {
        overlay.setInfoWindowEnable(infoWindowEnable);
    }

    /**
     * 获取 Marker 锚点的 U 值
     *
     * @return 锚点 U
     */
    public float getAnchorU() {
        return overlay.getAnchorU();
    }

    /**
     * 获取 Marker 锚点的 V 值
     *
     * @return 锚点 V
     */
    public float getAnchorV() {
        return overlay.getAnchorV();
    }
}
