/*
 * Tile sources are Parcelable so they can travel inside options, report their kind through
 * getType, and share one NO_TILE constant.
 */
package com.cytavel.map.maps.model;

import android.os.Parcelable;

/**
 * 瓦片图层的响应类,需要实现TileProvider
 */
public interface TileProvider extends Parcelable {
    enum TileProviderType {
        /**
         * 热力图瓦片
         */
        TILE_PROVIDER_TYPE_HEATMAP,
    }
    /**
     * 表示无瓦片
     */
    Tile NO_TILE = new Tile(-1, -1, null);

    /**
     * 获取瓦片提供者类型
     * @return 瓦片提供者类型
     */
    TileProviderType getType();
}
