/*
 * A stateless singleton: every getter returns a constant, so routes get a solid line of width 18
 * in opaque rgb(58, 140, 255), and a texture is never chosen.
 */
package com.cytavel.fmap.amap.hlmap.api.router.routers.base.overlay;

import android.graphics.Color;

/**
 * The global style of route lines: a plain colored line.
 */
public class HLOverlayStyleManager {
    private static final HLOverlayStyleManager INSTANCE = new HLOverlayStyleManager();

    public static HLOverlayStyleManager getInstance() {
        return INSTANCE;
    }

    public boolean isRouteUseBitmap() {
        return false;
    }

    /**
     * The drawable of a textured route; unused while isRouteUseBitmap() is false.
     */
    public int getRouteResourceId() {
        return 0;
    }

    public int getRouteColor() {
        return Color.rgb(58, 140, 255);
    }

    public float getRouteWidth() {
        return 18f;
    }
}
