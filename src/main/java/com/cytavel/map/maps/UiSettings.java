/*
 * Forwards compass, logo, scale, zoom-control and gesture switches to one IUiSettings given at
 * construction. It keeps no state of its own, so every getter reads the delegate's current value.
 * MapWrapper.getUiSettings creates one instance on first use and returns it on later calls.
 */
package com.cytavel.map.maps;

import com.cytavel.map.maps.overlay.IUiSettings;

import javax.annotation.Nonnull;

import static com.google.common.base.Preconditions.checkNotNull;

/**
 * UI 设置类用于控制地图 UI 中的一些元素，包括指南针(Compass)、Zoom层级控制器显示允许、地图上的手势偏好等。
 *
 */
public final class UiSettings {

    /**
     * Never null, because the constructor rejects null before storing it.
     */
    private final IUiSettings delegate;

    UiSettings(@Nonnull IUiSettings delegate) {
        // Package-private constructor, so only code in this package, such as MapWrapper, can build
        // an instance.
        checkNotNull(delegate);
        this.delegate = delegate;
    }

    public boolean isCompassEnabled() {
        return delegate.isCompassEnabled();
    }

    public void setCompassEnabled(boolean enabled) {
        delegate.setCompassEnabled(enabled);
    }

    public boolean isMyLocationButtonEnabled() {
        return delegate.isMyLocationButtonEnabled();
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        delegate.setMyLocationButtonEnabled(enabled);
    }

    public boolean isScaleControlsEnabled() {
        return delegate.isScaleControlsEnabled();
    }

    public void setScaleControlsEnabled(boolean enabled) {
        delegate.setScaleControlsEnabled(enabled);
    }

    public boolean isZoomControlsEnabled() {
        return delegate.isZoomControlsEnabled();
    }

    public void setZoomControlsEnabled(boolean enabled) {
        delegate.setZoomControlsEnabled(enabled);
    }

    public boolean isLogoEnabled() {
        return delegate.isLogoEnabled();
    }

    public void setLogoEnabled(boolean enabled) {
        delegate.setLogoEnabled(enabled);
    }

    public boolean isGestureScaleByMapCenter() {
        // Passed straight through; this class adds no rule or default of its own to the
        // gesture-scaling switch.
        return delegate.isGestureScaleByMapCenter();
    }

    public void setGestureScaleByMapCenter(boolean gestureScaleByMapCenter) {
        delegate.setGestureScaleByMapCenter(gestureScaleByMapCenter);
    }

    public boolean isScrollGesturesEnabled() {
        return delegate.isScrollGesturesEnabled();
    }

    public void setScrollGesturesEnabled(boolean enabled) {
        delegate.setScrollGesturesEnabled(enabled);
    }

    public boolean isZoomGesturesEnabled() {
        return delegate.isZoomGesturesEnabled();
    }

    /**
     * Calls the delegate's setRotateGesturesEnabled; setRotateEnabledInternal further down calls
     * its separate setRotateEnabled instead.
     */
    public void setRotateGesturesEnabled(boolean enabled) {
        delegate.setRotateGesturesEnabled(enabled);
    }

    public boolean isTiltGesturesEnabled() {
        return delegate.isTiltGesturesEnabled();
    }

    public void setZoomGesturesEnabled(boolean enabled) {
        delegate.setZoomGesturesEnabled(enabled);
    }

    public void setTiltGesturesEnabled(boolean enabled) {
        // Calls the delegate's setTiltGesturesEnabled; setTiltEnabledInternal below calls its
        // separate setTiltEnabled.
        delegate.setTiltGesturesEnabled(enabled);
    }

    /**
     * Members from here on are package-private. Only code in com.cytavel.map.maps can reach the
     * logo and zoom positions, padding, and the internal rotate and tilt switches.
     */
    LogoPosition getLogoPosition() {
        return delegate.getLogoPosition();
    }

    void setLogoPosition(@Nonnull LogoPosition position) {
        delegate.setLogoPosition(position);
    }

    ZoomPosition getZoomPosition() {
        return delegate.getZoomPosition();
    }

    void setZoomPosition(@Nonnull ZoomPosition position) {
        delegate.setZoomPosition(position);
    }

    /**
     * Package-private reader for the switch that the public setRotateGesturesEnabled writes.
     */
    boolean isRotateGesturesEnabled() {
        return delegate.isRotateGesturesEnabled();
    }

    void setRotateEnabledInternal(boolean enabled) {
        delegate.setRotateEnabled(enabled);
    }

    void setPaddingTop(int padding) {
        // Only top and bottom padding can be set from here; each value goes to the delegate
        // unchanged.
        delegate.setPaddingTop(padding);
    }

    void setPaddingBottom(int padding) {
        delegate.setPaddingBottom(padding);
    }

    void setTiltEnabledInternal(boolean enabled) {
        delegate.setTiltEnabled(enabled);
    }
}
