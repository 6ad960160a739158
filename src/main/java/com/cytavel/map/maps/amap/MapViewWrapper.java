/*
 * Wraps an AMap MapView as the program's MapView, building it from HLMapOptions or layout
 * attributes and adding it to a container. It forwards the Android lifecycle calls create, pause,
 * resume, saveState and destroy to that view. The map wrapper is built on first request, and
 * destroy clears it and the base wrapper before the view is destroyed.
 */
package com.cytavel.map.maps.amap;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.amap.api.maps.AMapOptions;
import com.cytavel.map.maps.HLMapOptions;
import com.cytavel.map.maps.MapView;

import javax.annotation.Nonnull;

public final class MapViewWrapper extends BaseWrapper<MapView, com.amap.api.maps.MapView> {
    private AMapMap mapWrapper;

    public MapViewWrapper(Context context, AttributeSet attrs, int defStyle, HLMapOptions options) {
        this(createMapView(context, attrs, defStyle, options));
    }

    public MapViewWrapper(@Nonnull com.amap.api.maps.MapView delegate) {
        super(delegate);
    }

    /**
     * Converted options take priority: when they are non-null, attrs and defStyle are ignored.
     * Otherwise a null attrs uses the context-only constructor, and a non-null attrs uses the
     * constructor taking attrs and defStyle.
     */
    private static com.amap.api.maps.MapView createMapView(Context context, AttributeSet attrs, int defStyle, HLMapOptions options) {
        AMapOptions iOptions = MapConverter.OptionsConverter.mapOptionsToAmap(options);
        return iOptions != null ? new com.amap.api.maps.MapView(context, iOptions)
                : ((attrs == null) ? new com.amap.api.maps.MapView(context)
                : new com.amap.api.maps.MapView(context, attrs, defStyle));
    }

    public void addTo(FrameLayout container) {
        container.addView(this.getDelegate(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Created on the first call from the view's map and then cached, so repeated calls return the
     * same AMapMap.
     */
    public AMapMap getMapWrapper() {
        if(mapWrapper == null) {
            mapWrapper = new AMapMap(getDelegate().getMap());
        }
        return mapWrapper;
    }

    public void create(Bundle savedState) {
        getDelegate().onCreate(savedState);
    }

    public void destroy(){
        // Clearing runs before onDestroy so that the map wrapper's content is cleared while the
        // underlying view is still alive.
        clearAll();
        getDelegate().onDestroy();
    }

    public void pause() {
        getDelegate().onPause();
    }

    public void resume() {
        getDelegate().onResume();
    }

    public void saveState(Bundle state) {
        getDelegate().onSaveInstanceState(state);
    }

    @Override
    public void clearAll() {
        // the map wrapper is created lazily and may not exist yet
        if(mapWrapper != null) {
            mapWrapper.clearAll();
        }
        super.clearAll();
    }
}
