/*
 * Base for the cover items kept in HLFMapCache: it stores the fields every cover needs and gives
 * subclasses an icon loader that wraps a path in a MopedMapIConBean for HLMapIconManager.
 */
package com.cytavel.fmap.amap.hlmap.api.cache.base;

import android.content.Context;

import com.cytavel.fmap.amap.hlmap.common.HLMapIconManager;
import com.cytavel.fmap.protocol.map.common.bean.MopedMapIConBean;
import com.cytavel.fmap.protocol.map.result.IHBMapApiCallback;
import com.cytavel.map.maps.MapWrapper;
import com.cytavel.map.maps.model.BitmapDescriptor;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Holds a cover's data object, tag, map and context. Drawing itself is the subclasses' work; the
 * draw calls here do nothing and never answer the callback.
 */
public abstract class BaseHLFMapCoverItem<T> implements IHLFMapCoverItem<T> {
    protected final Context context;
    protected final String coverName;
    protected final MapWrapper hlMap;
    /**
     * The cover's data; the Opt classes set it before each draw and serialize it to JSON when a
     * cover is asked for by id.
     */
    private T object;
    /**
     * Matched by the cache's tag-based clear and keep; null until set, and a null tag never equals
     * a non-null one.
     */
    private String tag;

    public BaseHLFMapCoverItem(Context context, String coverName, MapWrapper hlMap) {
        this.context = context;
        this.coverName = coverName;
        this.hlMap = hlMap;
    }

    @Override
    public void setObject(T object) {
        this.object = object;
    }

    @Override
    public T getObject() {
        return object;
    }

    @Override
    public String getTag() {
        return tag;
    }

    @Override
    public void setTag(String tag) {
        this.tag = tag;
    }

    @Override
    public void draw() {
    }

    @Override
    public void drawWithCallback(IHBMapApiCallback callback) {
    }

    /**
     * Loads an icon by its path; the callback gets null when there is none.
     */
    protected void getBitmapDescriptor(String iconPath, Function1<? super BitmapDescriptor, Unit> callback) {
        // A null path skips the bean and passes null on to HLMapIconManager.
        HLMapIconManager.INSTANCE.getBitmapDescriptor(context, iconPath == null ? null : new MopedMapIConBean(iconPath), callback);
    }
}
