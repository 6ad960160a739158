/*
 * Package-private holder that keeps one CameraUpdateWrapper, fixed at construction, for code in
 * the same package.
 */
package com.cytavel.map.maps;

import com.cytavel.map.maps.amap.CameraUpdateWrapper;

/**
 * MapDelegate
 */
public final class MapDelegateHolder {
    final CameraUpdateWrapper delegate;

    MapDelegateHolder(CameraUpdateWrapper delegate) {
        this.delegate = delegate;
    }
}
