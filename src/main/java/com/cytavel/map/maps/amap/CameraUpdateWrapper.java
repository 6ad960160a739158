package com.cytavel.map.maps.amap;

import com.cytavel.map.maps.CameraUpdate2;

import javax.annotation.Nonnull;

/**
 * @describe: CameraUpdate包装类Impl
 */
public class CameraUpdateWrapper extends BaseWrapper<CameraUpdate2, com.amap.api.maps.CameraUpdate> {
    public CameraUpdateWrapper(@Nonnull com.amap.api.maps.CameraUpdate delegate) {
        super(delegate);
    }
}
