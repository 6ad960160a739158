/*
 * Keeps a map's covers in one id-keyed map shared by every cover type, so one id names one slot
 * whatever the type. Every removal goes through remove(), which filters by type, ids and tag and
 * takes each match off the map before dropping it.
 */
package com.cytavel.fmap.amap.hlmap.api.cache;

import android.text.TextUtils;

import com.cytavel.fmap.amap.hlmap.api.cache.base.HLFMapCoverType;
import com.cytavel.fmap.amap.hlmap.api.cache.base.IHLFMapCoverItem;
import com.cytavel.fmap.amap.hlmap.api.circle.item.IHLFMapCoverCircle;
import com.cytavel.fmap.amap.hlmap.api.mark.item.IHLFMapCoverMarker;
import com.cytavel.fmap.amap.hlmap.api.polygon.item.IHLFMapCoverPolygon;
import com.cytavel.fmap.amap.hlmap.api.polyline.item.IHLFMapCoverPolyline;
import com.cytavel.fmap.amap.hlmap.api.router.item.HLFMapRouterItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The covers drawn on one map, by id. Removing a cover from the cache removes it from the map.
 */
public class HLFMapCache {
    /**
     * Insertion order is kept, so getCovers lists covers in first-put order; putting an existing
     * id again keeps its old position.
     */
    private final Map<String, IHLFMapCoverItem> covers = new LinkedHashMap<>();

    public void putCover(String id, IHLFMapCoverItem item) {
        IHLFMapCoverItem replaced = covers.put(id, item);
        // Re-putting the same instance leaves it drawn; only a different, displaced cover is taken
        // off the map.
        if (replaced != null && replaced != item) {
            replaced.removeFromMap();
        }
    }

    public IHLFMapCoverItem getCover(String id) {
        return covers.get(id);
    }

    public List<IHLFMapCoverItem> getCovers(HLFMapCoverType type) {
        List<IHLFMapCoverItem> list = new ArrayList<>();
        for (IHLFMapCoverItem item : covers.values()) {
            if (isType(item, type)) {
                list.add(item);
            }
        }
        return list;
    }

    /**
     * Removes the covers of the type whose tag is the given one.
     */
    public void clearCoverItem(String tag, HLFMapCoverType type) {
        remove(type, tag, true, null);
    }

    /**
     * Removes the covers of the type whose tag is not the given one.
     */
    public void keepCoverItem(String tag, HLFMapCoverType type) {
        remove(type, tag, false, null);
    }

    /**
     * An empty collection removes nothing, while null skips the id filter and removes every cover
     * of the type.
     */
    public void clearCoverById(Collection<String> ids, HLFMapCoverType type) {
        remove(type, null, false, ids);
    }

    public void clearCoverType(HLFMapCoverType type) {
        remove(type, null, false, null);
    }

    public void clearAll() {
        clearCoverType(HLFMapCoverType.COVER_ALL);
    }

    public void release() {
        clearAll();
    }

    /**
     * Example with sameTag true (clear) and tag "a": a cover tagged "a" makes TextUtils.equals
     * true, which equals sameTag, so it is removed; one tagged "b" or untagged is skipped. With
     * sameTag false (keep) the outcome flips. A null tag turns the tag filter off, so clear and
     * keep then both remove every cover of the type.
     */
    private void remove(HLFMapCoverType type, String tag, boolean sameTag, Collection<String> ids) {
        Iterator<Map.Entry<String, IHLFMapCoverItem>> iterator = covers.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, IHLFMapCoverItem> entry = iterator.next();
            IHLFMapCoverItem item = entry.getValue();
            if (!isType(item, type)
                    || (ids != null && !ids.contains(entry.getKey()))
                    || (tag != null && TextUtils.equals(tag, item.getTag()) != sameTag)) {
                continue;
            }
            item.removeFromMap();
            // Removing through the iterator avoids a ConcurrentModificationException while walking
            // the entry set.
            iterator.remove();
        }
    }

    private static boolean isType(IHLFMapCoverItem item, HLFMapCoverType type) {
        switch (type) {
            case COVER_MARKER:
                return item instanceof IHLFMapCoverMarker;
            case COVER_POLYGON:
                return item instanceof IHLFMapCoverPolygon;
            case COVER_POLYLINE:
                return item instanceof IHLFMapCoverPolyline;
            case COVER_CIRCLE:
                return item instanceof IHLFMapCoverCircle;
            case COVER_ROUTER:
                return item instanceof HLFMapRouterItem;
            // COVER_ALL, and any type without its own case, matches every cover.
            default:
                return true;
        }
    }
}
