/*
 * Keeps one process-wide identity map from SDK delegate objects to the wrapper that owns each, so
 * code holding a raw SDK object can find its wrapper. Subclasses call map() once after
 * construction and unmap() when the native object goes away. Each wrapper also carries an optional
 * host, which can be set only once.
 */
package com.cytavel.map.maps.amap;

import android.util.Log;

import com.google.common.base.Preconditions;

import java.util.IdentityHashMap;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * @describe: 跟踪包装类，记录 AMap SDK 对象与其包装对象之间的对应关系。
 */
public abstract class BaseWrapper<H, D> {
    /**
     * Keyed by reference identity, not equals(), so two SDK objects that compare equal still map
     * to separate wrappers; static, so every subclass shares it.
     */
    private static final IdentityHashMap<Object, BaseWrapper<?, ?>> wrappers = new IdentityHashMap<>();
    private final D delegate;
    private H host;

    protected BaseWrapper(@Nonnull D delegate) {
        Preconditions.checkNotNull(delegate);
        this.delegate = delegate;
        Log.d("HLMap", "BaseWrapper: delegate = " + delegate);
    }

    /**
     * @param key 键
     */
    @Nullable
    public static BaseWrapper<?, ?> findWrapper(@Nullable Object key) {
        // A null key and an unmapped delegate both yield null; only the unmapped case is logged as
        // an error.
        BaseWrapper<?, ?> wrapper = wrappers.get(key);
        if (key != null && wrapper == null) {
            Log.e("HLMap", String.format("Query wrapper failed, wrapper not found, key = %s", key));
        }
        return wrapper;
    }

    protected void map() {
        // Mapping the same delegate twice throws IllegalStateException rather than replacing the
        // earlier wrapper.
        Preconditions.checkState(!wrappers.containsKey(delegate), "This delegate had been mapped!");
        wrappers.put(delegate, this);
        Log.d("HLMap", String.format("In BaseWrapper::map: delegate = %s, wrapper = %s.", delegate, this));
    }

    protected void unmap() {
        wrappers.remove(delegate);
        Log.d("HLMap", String.format("In BaseWrapper unmap: delegate = %s, wrapper = %s.", delegate, this));
    }

    //================Host================

    @Nullable
    public H getHost() {
        return host;
    }

    /**
     * 设置Host
     * The host can be set only once.
     *
     * @param host 主体
     */
    public void setHost(@Nonnull H host) {
        // A second call is logged and ignored, so the first host stays; passing null while unset
        // leaves it unset for a later call.
        if (this.host == null) {
            this.host = host;
        } else {
            Log.e("HLMap", "Set host failed, host cannot be set more than once.");
        }
    }

    //================Delegate================

    @Nonnull
    public D getDelegate() {
        return delegate;
    }

    //================Reset================

    public void clearAll() {
        // Empties the shared map for every wrapper of every type, not just this instance.
        wrappers.clear();
    }
}
