/*
 * Static marker helpers over an HLFMapCache: each finds an HLFMapMarkerItem by id, drawing creates
 * and caches one for an unknown id, and tag- and id-based removal is left to the cache. A cached
 * cover of another type under the same id counts as absent, so drawing a marker with that id
 * replaces it and takes it off the map.
 */
package com.cytavel.fmap.amap.hlmap.api.mark;

import android.content.Context;

import com.cytavel.fmap.amap.hlmap.api.cache.HLFMapCache;
import com.cytavel.fmap.amap.hlmap.api.cache.base.HLFMapCoverType;
import com.cytavel.fmap.amap.hlmap.api.cache.base.IHLFMapCoverItem;
import com.cytavel.fmap.amap.hlmap.api.mark.item.HLFMapMarkerItem;
import com.cytavel.fmap.protocol.map.beans.marker.MopedMapMarkBean;
import com.cytavel.fmap.protocol.map.beans.marker.MopedMapMarkSelectBean;
import com.cytavel.fmap.protocol.map.result.IHBMapApiCallback;
import com.cytavel.map.maps.MapWrapper;
import com.cytavel.publicbundle.utils.JsonUtils;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Marker operations on one map's cover cache; markers are cached under their bean id.
 */
public class HLMarkOpt {

    /**
     * Draws each bean (a known id redraws its marker) and answers true once, when every marker is
     * on the map.
     */
    public static void drawMarkTask(Context context, MapWrapper hlMap, HLFMapCache coverCache, List<MopedMapMarkBean> beans, final IHBMapApiCallback callback) {
        // An empty list answers at once; otherwise the countdown would never reach zero and the
        // caller would never get an answer.
        if (beans == null || beans.isEmpty()) {
            callback.onResult(true);
            return;
        }
        // Counts outstanding draws: with three beans it goes 3, 2, 1, 0, and only the call that
        // reaches 0 answers the caller. Per-marker results are ignored, so the answer is always
        // true, and a marker that never answers its callback holds it back.
        final AtomicInteger left = new AtomicInteger(beans.size());
        IHBMapApiCallback itemCallback = result -> {
            if (left.decrementAndGet() == 0) {
                callback.onResult(true);
            }
        };
        for (MopedMapMarkBean bean : beans) {
            HLFMapMarkerItem item = getMarker(coverCache, bean.id);
            if (item == null) {
                item = new HLFMapMarkerItem(context, hlMap);
                coverCache.putCover(bean.id, item);
            }
            // The bean is set before drawing so the item draws the new values, also when it
            // already existed.
            item.setObject(bean);
            item.drawWithCallback(itemCallback);
        }
    }

    /**
     * Gives the cached marker with the bean's id the bean's new values.
     */
    public static void updateMarkByTag(HLFMapCache coverCache, MopedMapMarkBean bean) {
        HLFMapMarkerItem item = bean == null ? null : getMarker(coverCache, bean.id);
        if (item != null) {
            item.setObject(bean);
            // No callback is given, so the update is not reported back.
            item.updateCover(null);
        }
    }

    public static void selectMarkById(HLFMapCache coverCache, MopedMapMarkSelectBean bean) {
        HLFMapMarkerItem item = bean == null ? null : getMarker(coverCache, bean.id);
        if (item != null) {
            item.onClick();
        }
    }

    /**
     * Needs no cache: the selected marker comes from HLFMapMarkerItem itself.
     */
    public static void unSelectMarker() {
        HLFMapMarkerItem item = HLFMapMarkerItem.getSelectMarker();
        if (item != null) {
            item.unClick();
        }
    }

    public static void unSelectMarkById(HLFMapCache coverCache, MopedMapMarkSelectBean bean) {
        HLFMapMarkerItem item = bean == null ? null : getMarker(coverCache, bean.id);
        if (item != null) {
            item.unClick();
        }
    }

    /**
     * Answers the marker's bean as JSON, or null for an unknown id.
     */
    public static void getMarkBeanById(HLFMapCache coverCache, String id, IHBMapApiCallback callback) {
        HLFMapMarkerItem item = getMarker(coverCache, id);
        callback.onResult(item == null ? null : JsonUtils.toJson(item.getObject()));
    }

    public static void clearAllMarkerItem(HLFMapCache coverCache) {
        coverCache.clearCoverType(HLFMapCoverType.COVER_MARKER);
    }

    public static void clearMarkerByTag(HLFMapCache coverCache, String tag) {
        coverCache.clearCoverItem(tag, HLFMapCoverType.COVER_MARKER);
    }

    public static void clearMarkerById(HLFMapCache coverCache, List<String> ids) {
        // An empty list removes nothing; a null list removes every marker.
        coverCache.clearCoverById(ids, HLFMapCoverType.COVER_MARKER);
    }

    public static void keepMarkerByTag(HLFMapCache coverCache, String tag) {
        coverCache.keepCoverItem(tag, HLFMapCoverType.COVER_MARKER);
    }

    public static void hasShowMarker(HLFMapCache coverCache, String id, IHBMapApiCallback callback) {
        HLFMapMarkerItem item = getMarker(coverCache, id);
        // False for an unknown id, for a non-marker cover under that id, and for a marker that is
        // not visible.
        callback.onResult(item != null && item.isVisible());
    }

    private static HLFMapMarkerItem getMarker(HLFMapCache coverCache, String id) {
        IHLFMapCoverItem item = coverCache.getCover(id);
        return item instanceof HLFMapMarkerItem ? (HLFMapMarkerItem) item : null;
    }
}
