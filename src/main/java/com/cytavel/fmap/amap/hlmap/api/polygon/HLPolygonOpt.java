/*
 * Static polygon helpers over an HLFMapCache, in the same pattern as the marker helpers: drawing
 * reuses or creates the HLFMapPolygonItem for each bean id, and removals are passed to the cache
 * by type, id or tag. The point test reads the cached polygons in the order they were first put.
 */
package com.cytavel.fmap.amap.hlmap.api.polygon;

import android.content.Context;
import android.text.TextUtils;

import com.cytavel.fmap.amap.hlmap.api.cache.HLFMapCache;
import com.cytavel.fmap.amap.hlmap.api.cache.base.HLFMapCoverType;
import com.cytavel.fmap.amap.hlmap.api.cache.base.IHLFMapCoverItem;
import com.cytavel.fmap.amap.hlmap.api.polygon.item.HLFMapPolygonItem;
import com.cytavel.fmap.protocol.map.beans.polygon.MopedMapCoverBean;
import com.cytavel.fmap.protocol.map.beans.polygon.MopedMapPointIncludeBean;
import com.cytavel.fmap.protocol.map.result.IHBMapApiCallback;
import com.cytavel.map.maps.MapWrapper;
import com.cytavel.map.maps.model.LatLng;
import com.cytavel.publicbundle.utils.JsonUtils;

import java.util.List;

/**
 * Polygon operations on one map's cover cache; polygons are cached under their bean id.
 */
public class HLPolygonOpt {

    public static void drawPolygon(Context context, MapWrapper hlMap, HLFMapCache coverCache, List<MopedMapCoverBean> beans) {
        // A null list is ignored; there is no callback to answer.
        if (beans == null) {
            return;
        }
        for (MopedMapCoverBean bean : beans) {
            HLFMapPolygonItem item = getPolygon(coverCache, bean.id);
            if (item == null) {
                item = new HLFMapPolygonItem(context, hlMap);
                // A cover of another type under this id is replaced, and so taken off the map.
                coverCache.putCover(bean.id, item);
            }
            // Setting the bean before draw lets an existing polygon redraw with the new values.
            item.setObject(bean);
            item.draw();
        }
    }

    public static void clearAllPolygonItem(HLFMapCache coverCache) {
        coverCache.clearCoverType(HLFMapCoverType.COVER_POLYGON);
    }

    public static void clearPolygonById(HLFMapCache coverCache, List<String> ids) {
        // An empty list removes nothing; null removes every polygon.
        coverCache.clearCoverById(ids, HLFMapCoverType.COVER_POLYGON);
    }

    public static void clearPolygonByTag(HLFMapCache coverCache, String tag) {
        coverCache.clearCoverItem(tag, HLFMapCoverType.COVER_POLYGON);
    }

    public static void keepPolygonByTag(HLFMapCache coverCache, String tag) {
        coverCache.keepCoverItem(tag, HLFMapCoverType.COVER_POLYGON);
    }

    public static void getPolygonBeanById(HLFMapCache coverCache, String id, IHBMapApiCallback callback) {
        HLFMapPolygonItem item = getPolygon(coverCache, id);
        // Null for an unknown id or when the id holds a non-polygon cover.
        callback.onResult(item == null ? null : JsonUtils.toJson(item.getObject()));
    }

    /**
     * Answers whether the point lies inside a drawn polygon with the bean's tag (any polygon when
     * the tag is empty); false without a point.
     */
    public static void checkServiceAreaRelation(HLFMapCache coverCache, MopedMapPointIncludeBean bean, IHBMapApiCallback callback) {
        // Example: tag "zone", polygons tagged "zone" and "park", and the point inside only the
        // "park" one: the tag test fails for that polygon, so the answer is false; an empty tag
        // would make it true. The loop stops at the first match.
        boolean include = false;
        if (bean != null && bean.point != null) {
            LatLng latLng = new LatLng(bean.point.latitude, bean.point.longitude);
            for (IHLFMapCoverItem item : coverCache.getCovers(HLFMapCoverType.COVER_POLYGON)) {
                if ((TextUtils.isEmpty(bean.tag) || TextUtils.equals(bean.tag, item.getTag()))
                        && ((HLFMapPolygonItem) item).isPointInclude(latLng)) {
                    include = true;
                    break;
                }
            }
        }
        callback.onResult(include);
    }

    private static HLFMapPolygonItem getPolygon(HLFMapCache coverCache, String id) {
        IHLFMapCoverItem item = coverCache.getCover(id);
        return item instanceof HLFMapPolygonItem ? (HLFMapPolygonItem) item : null;
    }
}
