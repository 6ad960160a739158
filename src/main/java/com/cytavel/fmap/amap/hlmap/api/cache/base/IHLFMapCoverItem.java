/*
 * Contract for one map cover: it wraps a typed object and a string tag, draws itself with or
 * without a callback, accepts new positions, updates itself, and reports removal and visibility as
 * booleans.
 */
package com.cytavel.fmap.amap.hlmap.api.cache.base;

import com.cytavel.fmap.protocol.map.result.IHBMapApiCallback;
import com.cytavel.mapbundle.cover.data.PositionData;

public interface IHLFMapCoverItem<T> {
    void setObject(T object);

    T getObject();

    String getTag();

    void setTag(String tag);

    void draw();

    void drawWithCallback(IHBMapApiCallback callback);

    void setPosition(PositionData[] positionDatas);

    void updateCover(IHBMapApiCallback callback);

    boolean removeFromMap();

    boolean isVisible();
}
