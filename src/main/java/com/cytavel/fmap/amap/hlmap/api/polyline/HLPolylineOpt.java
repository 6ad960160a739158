/*
 * Static polyline helpers over an HLFMapCache: one params object draws one polyline, reused or
 * created under its id, and lookups and removals go through the cache. A non-polyline cover under
 * the same id counts as absent and is replaced.
 */
package com.cytavel.fmap.amap.hlmap.api.polyline;

import android.content.Context;

import com.cytavel.fmap.amap.hlmap.api.cache.HLFMapCache;
import com.cytavel.fmap.amap.hlmap.api.cache.base.HLFMapCoverType;
import com.cytavel.fmap.amap.hlmap.api.cache.base.IHLFMapCoverItem;
import com.cytavel.fmap.amap.hlmap.api.polyline.item.HLFMapPolylineItem;
import com.cytavel.fmap.protocol.map.beans.polyline.MopedMapPolylineParams;
import com.cytavel.fmap.protocol.map.result.IHBMapApiCallback;
import com.cytavel.map.maps.MapWrapper;
import com.cytavel.publicbundle.utils.JsonUtils;

import java.util.List;

/**
 * Polyline operations on one map's cover cache; polylines are cached under their params id.
 */
public class HLPolylineOpt {

    public static void drawPolyline(Context context, MapWrapper hlMap, HLFMapCache coverCache, MopedMapPolylineParams params) {
        // Null params draw nothing and cache nothing.
        if (params == null) {
            return;
        }
        HLFMapPolylineItem item = getPolyline(coverCache, params.id);
        if (item == null) {
            item = new HLFMapPolylineItem(context, hlMap);
            coverCache.putCover(params.id, item);
        }
        item.setParams(params);
        item.draw();
    }

    public static void clearPolylineByTag(HLFMapCache coverCache, String tag) {
        coverCache.clearCoverItem(tag, HLFMapCoverType.COVER_POLYLINE);
    }

    public static void clearPolylineById(HLFMapCache coverCache, List<String> ids) {
        // An empty list removes nothing; null removes every polyline.
        coverCache.clearCoverById(ids, HLFMapCoverType.COVER_POLYLINE);
    }

    public static void getPolylineBeanById(HLFMapCache coverCache, String id, IHBMapApiCallback callback) {
        HLFMapPolylineItem item = getPolyline(coverCache, id);
        // Null for an unknown id or a non-polyline cover under it; otherwise the stored object as
        // JSON.
        callback.onResult(item == null ? null : JsonUtils.toJson(item.getObject()));
    }

    /**
     * Shared by draw and lookup, so both treat a cover of another type under the id as missing.
     */
    private static HLFMapPolylineItem getPolyline(HLFMapCache coverCache, String id) {
        IHLFMapCoverItem item = coverCache.getCover(id);
        return item instanceof HLFMapPolylineItem ? (HLFMapPolylineItem) item : null;
    }
}
