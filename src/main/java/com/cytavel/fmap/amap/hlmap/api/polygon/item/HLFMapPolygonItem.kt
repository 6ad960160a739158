/*
 * Draws one MopedMapCoverBean as a polygon on a MapWrapper and answers questions about it.
 * setObject stores the bean and copies its tag; draw then discards any Polygon2 already on the map
 * and adds a new one built from the bean, so the shape follows the latest bean. Visibility is kept
 * in mVisible, so a redraw keeps the last setVisible value. Point tests and getPoints go to the
 * drawn polygon and return false or an empty list before the first draw or after removeFromMap.
 */
package com.cytavel.fmap.amap.hlmap.api.polygon.item

import android.content.Context
import android.graphics.Color
import android.text.TextUtils

import com.cytavel.fmap.amap.hlmap.api.cache.base.BaseHLFMapCoverItem
import com.cytavel.fmap.protocol.map.beans.polygon.MopedMapCoverBean
import com.cytavel.fmap.protocol.map.result.IHBMapApiCallback
import com.cytavel.map.maps.MapWrapper
import com.cytavel.map.maps.model.LatLng
import com.cytavel.map.maps.model.PolygonOptions
import com.cytavel.map.maps.model.Polygon2
import com.cytavel.mapbundle.cover.ShowCallback
import com.cytavel.mapbundle.cover.data.PositionData

open class HLFMapPolygonItem(context: Context, hlMap: MapWrapper) :
    BaseHLFMapCoverItem<MopedMapCoverBean>(context, "Polygon", hlMap), IHLFMapCoverPolygon {
    private var mPolygon: Polygon2? = null

    override fun setObject(obj: MopedMapCoverBean?) {
        super.setObject(obj)
        // A null or empty tag leaves the tag that was already set.
        if (obj != null && !TextUtils.isEmpty(obj.tag)) {
            tag = obj.tag
        }
    }

    override fun draw() {

        super.draw()
        // 首先删除原来的覆盖物
        mPolygon?.apply {
            this.remove()
        }
        mPolygon = null
        // 在画新的覆盖物
        val options: PolygonOptions = createPolygonOptions()
        mPolygon = hlMap.addPolygon(options)

    }

    /**
     * 创建多边形对象的Options
     */
    private fun createPolygonOptions(): PolygonOptions {
        val polygonOptions = PolygonOptions()
        // Created with the visibility last set through setVisible.
        polygonOptions.visible(mVisible)
        val bean = getObject()
        if (bean != null) {
            try {
                // Null points become (0.0, 0.0), and a null list adds no vertices. If a color
                // string cannot be parsed, Color.parseColor throws and the catch stops at that
                // step: a bad strokeColor leaves the points set but no stroke width, fill color or
                // zIndex.
                polygonOptions.add(*(bean.points?.map { LatLng(it?.latitude ?: 0.0, it?.longitude ?: 0.0) }?.toTypedArray() ?: arrayOf()))
                polygonOptions.strokeColor(Color.parseColor(bean.strokeColor))
                polygonOptions.strokeWidth(bean.strokeWidth)
                polygonOptions.fillColor(Color.parseColor(bean.fillColor))
                polygonOptions.zIndex(bean.zIndex)
            } catch (e: Exception) {
                // 参数解析失败时忽略
            }
        }
        return polygonOptions
    }

    private var mVisible: Boolean = true

    override fun setVisible(visible: Boolean) {
        mVisible = visible
        // Before the first draw only the flag changes; createPolygonOptions applies it when the
        // polygon is built.
        mPolygon?.setVisible(visible)
    }

    override fun isVisible(): Boolean {
        return mVisible
    }

    override fun setPosition(positionData: Array<PositionData>) {
        this.positionData = positionData
    }

    /**
     * Returns true only when a polygon was on the map and has now been removed.
     */
    override fun removeFromMap(): Boolean {
        return if (mPolygon != null) {
            mPolygon?.remove()
            mPolygon = null
            true
        } else {
            false
        }
    }

    override fun updateCover(callback: IHBMapApiCallback?) {
    }

    override fun contains(latLng: LatLng): Boolean {
        return mPolygon?.contains(latLng) ?: false
    }

    override fun getPoints(): MutableList<LatLng> {
        // These are the vertices of the drawn polygon, not those of the bean.
        return mPolygon?.points ?: ArrayList()
    }

    override fun isPointInclude(latLng: LatLng?): Boolean {
        return mPolygon?.contains(latLng) ?: false
    }

    private var showCallback: ShowCallback? = null
    /**
     * 设置Callback回调
     */
    override fun setShowListener(showCallback: ShowCallback) {
        this.showCallback = showCallback
    }


    /**
     * 删除Callback回调
     */
    override fun removeShowListener() {
        this.showCallback = null
    }

    private var positionData: Array<PositionData>? = null
}
