/*
 * Wraps an AMap TextureMapView, adds it to a container and hands it lifecycle calls. The map
 * wrapper is made on first request and kept.
 */
package com.cytavel.map.maps.impl.amap;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.amap.api.maps.AMapOptions;
import com.cytavel.map.maps.HLMapOptions;
import com.cytavel.map.maps.TextureMapView;
import com.cytavel.map.maps.amap.AMapMap;
import com.cytavel.map.maps.amap.BaseWrapper;
import com.cytavel.map.maps.amap.MapConverter;

import javax.annotation.Nonnull;

/**
 * Adapts an AMap TextureMapView to this library's TextureMapView, as MapViewWrapper does for
 * MapView. The owner forwards lifecycle calls through create, resume, pause, stop, saveState and
 * destroy.
 */
public final class TextureMapViewWrapper extends BaseWrapper<TextureMapView, com.amap.api.maps.TextureMapView> {
    private AMapMap mapWrapper;

    public TextureMapViewWrapper(Context context, AttributeSet attrs, int defStyle, HLMapOptions options) {
        this(createMapView(context, attrs, defStyle, options));
    }

    public TextureMapViewWrapper(@Nonnull com.amap.api.maps.TextureMapView delegate) {
        super(delegate);
    }

    private static com.amap.api.maps.TextureMapView createMapView(Context context, AttributeSet attrs, int defStyle, HLMapOptions options) {
        AMapOptions iOptions = MapConverter.OptionsConverter.mapOptionsToAmap(options);
        // Converted options win. Without them, attrs chooses between the plain constructor and the
        // XML one with defStyle.
        return iOptions != null ? new com.amap.api.maps.TextureMapView(context, iOptions)
                : ((attrs == null) ? new com.amap.api.maps.TextureMapView(context)
                : new com.amap.api.maps.TextureMapView(context, attrs, defStyle));
    }

    public void addTo(FrameLayout container) {
        container.addView(this.getDelegate(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public AMapMap getMapWrapper() {
        // The AMapMap is made on the first call and reused, so every caller shares one map wrapper
        // and its overlays.
        if (mapWrapper == null) {
            mapWrapper = new AMapMap(getDelegate().getMap());
        }
        return mapWrapper;
    }

    public void create(Bundle savedState) {
        getDelegate().onCreate(savedState);
    }

    public void resume() {
        getDelegate().onResume();
    }

    public void pause() {
        getDelegate().onPause();
    }

    /**
     * The SDK's TextureMapView has no onStop.
     */
    public void stop() {
    }

    public void destroy() {
        // Overlays are cleared before the SDK view is destroyed, while the map they belong to
        // still exists.
        clearAll();
        getDelegate().onDestroy();
    }

    public void saveState(Bundle state) {
        getDelegate().onSaveInstanceState(state);
    }

    @Override
    public void clearAll() {
        // mapWrapper is null when getMapWrapper was never called, and then there is nothing to
        // clear on the map side.
        if (mapWrapper != null) {
            mapWrapper.clearAll();
        }
        super.clearAll();
    }
}
