/*
 * A FrameLayout that hosts the map. Construction builds a MapViewWrapper, hands this layout to it
 * through addTo, then reads the business line and scene from XML attributes. getMap wraps the
 * wrapper's map in a MapWrapper once and caches it. The lifecycle methods forward straight to the
 * wrapper, so the host must call onCreate, onResume, onPause, onDestroy and saveState from its own
 * matching callbacks.
 */
package com.cytavel.map.maps;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

import com.cytavel.map.maps.amap.MapViewWrapper;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * MapView
 */
public class MapView extends FrameLayout {

    public static final String TAG = "MapView";

    /**
     * @see R.styleable#MapView_hl_business_line
     */
    private BusinessLine businessLine;

    /**
     * @see R.styleable#MapView_hl_business_scene
     */
    private String businessScene;

    private final MapViewWrapper delegate;

    private MapWrapper map;

    public MapView(@Nonnull Context context) {
        this(context, null, 0, null);
    }

    public MapView(@Nonnull Context context, HLMapOptions options) {
        this(context, null, 0, options);
    }

    public MapView(@Nonnull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0, null);
    }

    public MapView(@Nonnull Context context, @Nullable AttributeSet attrs, int defStyle) {
        this(context, attrs, defStyle, null);
    }

    /**
     * Every public constructor ends here; options is non-null only through the options
     * constructor. The delegate is built and attached before the attributes are read.
     */
    private MapView(@Nonnull Context context, @Nullable AttributeSet attrs, int defStyle, @Nullable HLMapOptions options) {
        super(context, attrs, defStyle);
        delegate = new MapViewWrapper(context, attrs, defStyle, options);
        delegate.addTo(this);
        initAttributes(context, attrs, defStyle);
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyle) {
        // init styles
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.MapView, 0, 0);
        try {
            // When the attribute is absent or attrs is null, getInt yields -1, and that value is
            // what BusinessLine.ofValue receives.
            this.businessLine = BusinessLine.ofValue(a.getInt(R.styleable.MapView_hl_business_line, -1));
            // getString returns null when the attribute is absent, so businessScene can be null
            // until setBusinessScene is called.
            this.businessScene = a.getString(R.styleable.MapView_hl_business_scene);
        } finally {
            // Recycling in finally returns the TypedArray even if a read throws; it must not be
            // touched after this.
            a.recycle();
            Log.d(TAG, "BusinessLine=" + businessLine);
            Log.d(TAG, "BusinessScene=" + businessScene);
        }
    }

    public String getBusinessScene() {
        return businessScene;
    }

    /**
     * Overrides any value from XML and returns this for chaining.
     */
    public MapView setBusinessScene(String businessScene) {
        this.businessScene = businessScene;
        return this;
    }

    public BusinessLine getBusinessLine() {
        return businessLine;
    }

    public MapView setBusinessLine(BusinessLine businessLine) {
        this.businessLine = businessLine;
        return this;
    }

    @Nonnull
    public MapWrapper getMap() {
        // Created on the first call only; later calls return the same MapWrapper without asking
        // the delegate again.
        if (map == null) {
            map = new MapWrapper(delegate.getMapWrapper());
        }
        return map;
    }

    /**
     * @hide
     */
    public final void onCreate(Bundle savedInstanceState) {
        delegate.create(savedInstanceState);
    }

    /**
     * @hide
     */
    public final void onResume() {
        delegate.resume();
    }

    /**
     * @hide
     */
    public final void onPause() {
        delegate.pause();
    }

    /**
     * @hide
     */
    public final void onDestroy() {
        delegate.destroy();
    }

    /**
     * @hide
     */
    public final void saveState(Bundle savedInstanceState) {
        delegate.saveState(savedInstanceState);
    }
}
