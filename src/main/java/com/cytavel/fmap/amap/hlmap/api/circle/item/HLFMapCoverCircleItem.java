/*
 * A circle cover built from MopedMapCircleParams: setParams stores the params and tag, draw turns
 * them into CircleOptions and keeps the returned Circle2, and removeFromMap drops it. Holding that
 * one Circle2 is what lets a redraw or a cache removal take the old circle away.
 */
package com.cytavel.fmap.amap.hlmap.api.circle.item;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import com.cytavel.fmap.amap.hlmap.api.cache.base.BaseHLFMapCoverItem;
import com.cytavel.fmap.protocol.map.beans.circle.MopedMapCircleParams;
import com.cytavel.fmap.protocol.map.result.IHBMapApiCallback;
import com.cytavel.map.maps.MapWrapper;
import com.cytavel.map.maps.model.Circle2;
import com.cytavel.map.maps.model.CircleOptions;
import com.cytavel.map.maps.model.LatLng;
import com.cytavel.mapbundle.cover.data.PositionData;

/**
 * One circle on the map, drawn from its params; a redraw replaces it.
 */
public class HLFMapCoverCircleItem extends BaseHLFMapCoverItem<MopedMapCircleParams> implements IHLFMapCoverCircle {
    private Circle2 circle;

    public HLFMapCoverCircleItem(Context context, MapWrapper hlMap) {
        super(context, "Circle", hlMap);
    }

    public void setParams(MopedMapCircleParams params) {
        setObject(params);
        // An empty tag in the params keeps the tag set earlier instead of clearing it.
        if (params != null && !TextUtils.isEmpty(params.tag)) {
            setTag(params.tag);
        }
    }

    @Override
    public void draw() {
        super.draw();
        // Removing first means a second draw leaves one circle, not two.
        removeFromMap();
        MopedMapCircleParams params = getObject();
        CircleOptions options = new CircleOptions().radius(params.radius).strokeWidth(params.strokeWidth);
        if (params.center != null) {
            options.center(new LatLng(params.center.latitude, params.center.longitude));
        }
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse; an empty
        // string leaves that color unset in the options.
        if (!TextUtils.isEmpty(params.strokeColor)) {
            options.strokeColor(Color.parseColor(params.strokeColor));
        }
        if (!TextUtils.isEmpty(params.fillColor)) {
            options.fillColor(Color.parseColor(params.fillColor));
        }
        circle = hlMap.addCircle(options);
    }

    @Override
    public void setPosition(PositionData[] positionDatas) {
    }

    @Override
    public void updateCover(IHBMapApiCallback callback) {
    }

    @Override
    public boolean removeFromMap() {
        if (circle == null) {
            return false;
        }
        // In the map library refresh() removes the circle.
        circle.refresh();
        // Clearing the field makes a second call return false and touch nothing.
        circle = null;
        return true;
    }

    @Override
    public boolean isVisible() {
        // False before the first draw and after removal.
        return circle != null && circle.isVisible();
    }
}
