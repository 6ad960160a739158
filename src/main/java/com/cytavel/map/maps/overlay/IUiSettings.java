/*
 * Switches for the map's built-in controls and gestures, exposed to a UiSettings host: compass,
 * logo, scale, zoom controls, location button, the gesture types, control positions and top and
 * bottom padding. Most switches come as a setter and an is-getter pair.
 */
package com.cytavel.map.maps.overlay;

import com.cytavel.map.maps.LogoPosition;
import com.cytavel.map.maps.UiSettings;
import com.cytavel.map.maps.ZoomPosition;

import javax.annotation.Nonnull;

public interface IUiSettings extends HostHolder<UiSettings> {
    boolean isCompassEnabled();

    void setCompassEnabled(boolean enabled);

    void setLogoEnabled(boolean enabled);

    boolean isLogoEnabled();

    void setScaleControlsEnabled(boolean enabled);

    boolean isScaleControlsEnabled();

    void setRotateGesturesEnabled(boolean enabled);

    boolean isRotateGesturesEnabled();

    void setScrollGesturesEnabled(boolean enabled);

    boolean isScrollGesturesEnabled();

    void setGestureScaleByMapCenter(boolean enabled);

    boolean isGestureScaleByMapCenter();

    void setTiltGesturesEnabled(boolean enabled);

    boolean isTiltGesturesEnabled();

    void setZoomControlsEnabled(boolean enabled);

    boolean isZoomControlsEnabled();

    void setZoomGesturesEnabled(boolean enabled);

    boolean isZoomGesturesEnabled();

    void setMyLocationButtonEnabled(boolean enabled);

    boolean isMyLocationButtonEnabled();

    /**
     * The position must not be null, per its annotation; getZoomPosition reads it back.
     */
    void setZoomPosition(@Nonnull ZoomPosition position);

    ZoomPosition getZoomPosition();

    void setLogoPosition(@Nonnull LogoPosition position);

    LogoPosition getLogoPosition();

    /**
     * Unlike the gesture switches above, setRotateEnabled, setTiltEnabled and the two padding
     * setters have no getter here.
     */
    void setRotateEnabled(boolean enabled);

    void setTiltEnabled(boolean enabled);

    void setPaddingBottom(int padding);

    void setPaddingTop(int padding);
}
