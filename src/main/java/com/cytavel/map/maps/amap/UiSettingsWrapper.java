/*
 * Adapts the AMap UiSettings to IUiSettings. Most switches and getters go straight to the SDK
 * object. Zoom and logo positions are turned into SDK codes and back through
 * MapConverter.EnumConverter. Three methods differ from a plain pass-through. The logo switch is
 * only kept in a field. setRotateEnabled and setTiltEnabled set the same flags as the gesture
 * setters. Padding maps to the logo margin.
 */
package com.cytavel.map.maps.amap;

import com.cytavel.map.maps.LogoPosition;
import com.cytavel.map.maps.UiSettings;
import com.cytavel.map.maps.ZoomPosition;
import com.cytavel.map.maps.overlay.IUiSettings;

import javax.annotation.Nonnull;

/**
 * @describe: UiSettings包装类Impl
 */
public final class UiSettingsWrapper extends BaseWrapper<UiSettings, com.amap.api.maps.UiSettings> implements IUiSettings {

    /**
     * The SDK's UiSettings has no public logo switch, so the wanted state is kept here.
     */
    private boolean logoEnabled = true;

    UiSettingsWrapper(@Nonnull com.amap.api.maps.UiSettings delegate) {
        super(delegate);
    }

    @Override
    public boolean isCompassEnabled() {
        return getDelegate().isCompassEnabled();
    }

    @Override
    public void setCompassEnabled(boolean enabled) {
        getDelegate().setCompassEnabled(enabled);
    }

    @Override
    public void setLogoEnabled(boolean enabled) {
        // Only the field changes; nothing reaches the SDK, so isLogoEnabled returns the last value
        // set here, true by default.
        logoEnabled = enabled;
    }

    @Override
    public boolean isLogoEnabled() {
        return logoEnabled;
    }

    @Override
    public void setScaleControlsEnabled(boolean enabled) {
        getDelegate().setScaleControlsEnabled(enabled);
    }

    @Override
    public boolean isScaleControlsEnabled() {
        return getDelegate().isScaleControlsEnabled();
    }

    @Override
    public void setRotateGesturesEnabled(boolean enabled) {
        getDelegate().setRotateGesturesEnabled(enabled);
    }

    @Override
    public boolean isRotateGesturesEnabled() {
        return getDelegate().isRotateGesturesEnabled();
    }

    @Override
    public void setScrollGesturesEnabled(boolean enabled) {
        getDelegate().setScrollGesturesEnabled(enabled);
    }

    @Override
    public boolean isScrollGesturesEnabled() {
        return getDelegate().isScrollGesturesEnabled();
    }

    @Override
    public void setGestureScaleByMapCenter(boolean enabled) {
        getDelegate().setGestureScaleByMapCenter(enabled);
    }

    @Override
    public boolean isGestureScaleByMapCenter() {
        return getDelegate().isGestureScaleByMapCenter();
    }

    @Override
    public void setTiltGesturesEnabled(boolean enabled) {
        getDelegate().setTiltGesturesEnabled(enabled);
    }

    @Override
    public boolean isTiltGesturesEnabled() {
        return getDelegate().isTiltGesturesEnabled();
    }

    @Override
    public void setZoomControlsEnabled(boolean enabled) {
        getDelegate().setZoomControlsEnabled(enabled);
    }

    @Override
    public boolean isZoomControlsEnabled() {
        return getDelegate().isZoomControlsEnabled();
    }

    @Override
    public void setZoomGesturesEnabled(boolean enabled) {
        getDelegate().setZoomGesturesEnabled(enabled);
    }

    @Override
    public boolean isZoomGesturesEnabled() {
        return getDelegate().isZoomGesturesEnabled();
    }

    @Override
    public void setMyLocationButtonEnabled(boolean enabled) {
        getDelegate().setMyLocationButtonEnabled(enabled);
    }

    @Override
    public boolean isMyLocationButtonEnabled() {
        return getDelegate().isMyLocationButtonEnabled();
    }

    @Override
    public void setZoomPosition(@Nonnull ZoomPosition position) {
        getDelegate().setZoomPosition(MapConverter.EnumConverter.zoomPositionToCode(position));
    }

    @Override
    public ZoomPosition getZoomPosition() {
        return MapConverter.EnumConverter.zoomPositionFromCode(getDelegate().getZoomPosition());
    }

    @Override
    public void setLogoPosition(@Nonnull LogoPosition position) {
        getDelegate().setLogoPosition(MapConverter.EnumConverter.logoPositionToCode(position));
    }

    @Override
    public LogoPosition getLogoPosition() {
        return MapConverter.EnumConverter.logoPositionFromCode(getDelegate().getLogoPosition());
    }

    @Override
    public void setRotateEnabled(boolean enabled) {
        // Sets the same SDK flag as setRotateGesturesEnabled, so isRotateGesturesEnabled reflects
        // either call.
        getDelegate().setRotateGesturesEnabled(enabled);
    }

    @Override
    public void setTiltEnabled(boolean enabled) {
        // Sets the same SDK flag as setTiltGesturesEnabled.
        getDelegate().setTiltGesturesEnabled(enabled);
    }

    @Override
    public void setPaddingBottom(int padding) {
        // Bottom padding becomes the SDK logo's bottom margin, so it moves the logo only.
        getDelegate().setLogoBottomMargin(padding);
    }

    /**
     * The SDK has no top padding for its controls.
     */
    @Override
    public void setPaddingTop(int padding) {
    }
}
