/*
 * Holds an SDK CameraUpdate built by CameraUpdateFactoryWrapper; it adds no behaviour and is not
 * registered with map(), so findWrapper does not return it.
 */
package com.cytavel.map.maps.amap;

import com.cytavel.map.maps.MapDelegateHolder;

import javax.annotation.Nonnull;

/**
 * @describe: CameraUpdate包装类Impl
 */
public class CameraUpdateWrapper extends BaseWrapper<MapDelegateHolder, com.amap.api.maps.CameraUpdate> {
    public CameraUpdateWrapper(@Nonnull com.amap.api.maps.CameraUpdate delegate) {
        super(delegate);
    }
}
