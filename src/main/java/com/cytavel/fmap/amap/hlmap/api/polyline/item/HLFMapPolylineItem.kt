/*
 * Draws one MopedMapPolylineParams as a polyline on a MapWrapper. setParams stores the params
 * through setObject and copies a non-empty tag; draw removes any polyline already drawn and adds a
 * new one built from the stored params. Visibility comes from the drawn Polyline2, so isVisible is
 * false until draw has run and again after removeFromMap.
 */
package com.cytavel.fmap.amap.hlmap.api.polyline.item

import android.content.Context
import android.graphics.Color

import com.cytavel.fmap.amap.hlmap.api.cache.base.BaseHLFMapCoverItem
import com.cytavel.fmap.amap.hlmap.utils.HLFMapUtils
import com.cytavel.fmap.protocol.map.beans.polyline.MopedMapPolylineParams
import com.cytavel.fmap.protocol.map.result.IHBMapApiCallback
import com.cytavel.map.maps.MapWrapper
import com.cytavel.map.maps.model.BitmapDescriptor
import com.cytavel.map.maps.model.DottedLineType
import com.cytavel.map.maps.model.LatLng
import com.cytavel.map.maps.model.PolylineOptions
import com.cytavel.map.maps.model.Polyline2
import com.cytavel.mapbundle.cover.data.PositionData
import android.text.TextUtils

class HLFMapPolylineItem(context: Context, hlMap: MapWrapper) :
    BaseHLFMapCoverItem<MopedMapPolylineParams>(context, "Polyline", hlMap), IHLFMapCoverPolyline {
    private var mPolyline: Polyline2? = null

    fun setParams(params: MopedMapPolylineParams?) {
        setObject(params)
        if (params != null && !TextUtils.isEmpty(params.tag)) {
            tag = params.tag
        }
    }

    /**
     * 创建折线对象的Options
     */
    private fun createPolylineOptions(): PolylineOptions {
        val polylineOptions = PolylineOptions()
        // Each polyline is created visible; no stored visibility flag is applied.
        polylineOptions.visible(true)
        val polylineParams = getObject()
        if (polylineParams != null) {
            val points = mutableListOf<LatLng>()
            // A null pointList adds no vertices.
            polylineParams?.pointList?.forEach { point ->
                points.add(LatLng(point.latitude, point.longitude))
            }
            polylineOptions.addAll(points)
            // Width is given in dp and converted to pixels; a null width gives 0.
            polylineOptions.width(HLFMapUtils.dp2px(context, polylineParams?.width?.toFloat()?:0f))
            polylineOptions.zIndex(polylineParams?.zIndex?.toFloat() ?: 0f)
            // Color is set only for a non-empty string. Unlike the polygon item there is no catch
            // here, so an unparseable color makes Color.parseColor throw out of draw before
            // addPolyline runs.
            polylineParams?.color?.apply {
                if (isNotEmpty()) {
                    polylineOptions.color(Color.parseColor(this))
                }
            }
            polylineOptions.setDottedLine(polylineParams?.dottedLine ?: false)
            if (polylineOptions.isDottedLine) {
                // Type 0 selects square dots; -1, any other number and null all select circles,
                // e.g. a null dottedLineType gives DOTTED_LINE_TYPE_CIRCLE.
                polylineOptions.setDottedLineType(when (polylineParams?.dottedLineType) {
                    -1 -> DottedLineType.DOTTED_LINE_TYPE_CIRCLE
                    0 -> DottedLineType.DOTTED_LINE_TYPE_SQUARE
                    else -> DottedLineType.DOTTED_LINE_TYPE_CIRCLE
                })
            }
            polylineOptions.setUseTexture(polylineParams?.isUseTexture ?: false)
            if (polylineOptions.isUseTexture) {
                val textureDescriptors = mutableListOf<BitmapDescriptor>()
                // Only non-null descriptors handed to the getBitmapDescriptor callback are added
                // to the texture list.
                polylineParams?.customTextureList?.forEach { texture ->
                    getBitmapDescriptor(texture) {
                        it?.apply { textureDescriptors.add(this) }
                    }
                }
                polylineOptions.setCustomTextureList(textureDescriptors)
                polylineOptions.setCustomTextureIndex(polylineParams.customTextureIndex)
            }
        }
        return polylineOptions
    }

    override fun draw() {
        super.draw()

        // 首先删除原来的覆盖物
        if (mPolyline != null) {
            // removeFromMap also clears mPolyline, so if building the options then throws, no
            // polyline is left drawn.
            removeFromMap()
        }
        // 在画新的覆盖物
        val options: PolylineOptions = createPolylineOptions()
        mPolyline = hlMap.addPolyline(options)

    }

    /**
     * Position data is ignored for polylines.
     */
    override fun setPosition(positionData: Array<PositionData>?) {
    }

    override fun removeFromMap(): Boolean {
        return if (mPolyline != null) {
            mPolyline?.remove()
            mPolyline = null
            true
        } else {
            false
        }
    }

    override fun updateCover(callback: IHBMapApiCallback?) {
    }

    override fun isVisible(): Boolean {
        return mPolyline?.isVisible ?: false
    }
}
