/*
 * Creates circle covers from MopedMapCircleParams and registers them in HLFMapCache under the
 * params id. Circles are removed by tag and read back as JSON. Lookup and removal both go through
 * the cache, so a circle can only be found or cleared after drawCircle has stored it.
 */
package com.cytavel.fmap.amap.hlmap.api.circle;

import android.content.Context;

import com.cytavel.fmap.amap.hlmap.api.cache.HLFMapCache;
import com.cytavel.fmap.amap.hlmap.api.cache.base.HLFMapCoverType;
import com.cytavel.fmap.amap.hlmap.api.cache.base.IHLFMapCoverItem;
import com.cytavel.fmap.amap.hlmap.api.circle.item.HLFMapCoverCircleItem;
import com.cytavel.fmap.protocol.map.beans.circle.MopedMapCircleParams;
import com.cytavel.fmap.protocol.map.result.IHBMapApiCallback;
import com.cytavel.map.maps.MapWrapper;
import com.cytavel.publicbundle.utils.JsonUtils;

public class HLCircleOpt {

    /**
     * The item is drawn before it is cached, and it is stored under params.id, which is the key
     * getCircleBeanById later looks up. Null params draw nothing.
     */
    public static void drawCircle(Context context, MapWrapper mapWrapper, HLFMapCache coverCache, MopedMapCircleParams params) {
        if (params == null) {
            return;
        }
        HLFMapCoverCircleItem coverItem = new HLFMapCoverCircleItem(context, mapWrapper);
        coverItem.setParams(params);
        coverItem.draw();
        coverCache.putCover(params.id, coverItem);
    }

    public static void clearCircleByTag(HLFMapCache coverCache, String tag) {
        coverCache.clearCoverItem(tag, HLFMapCoverType.COVER_CIRCLE);
    }

    /**
     * Answers with the circle's params as a JSON string, or with null when the tag is unknown or
     * names a cover that is not a circle.
     */
    public static void getCircleBeanById(HLFMapCache coverCache, String tag, IHBMapApiCallback uploadCallback) {
        IHLFMapCoverItem coverItem = coverCache.getCover(tag);
        if (coverItem == null) {
            uploadCallback.onResult(null);
        } else {
            if (coverItem instanceof HLFMapCoverCircleItem) {
                MopedMapCircleParams params = ((HLFMapCoverCircleItem) coverItem).getObject();
                uploadCallback.onResult(JsonUtils.toJson(params));
            } else {
                uploadCallback.onResult(null);
            }
        }
    }

}
