/*
 * Wraps one map marker built from a MopedMapMarkBean: it is drawn once its icon has loaded
 * asynchronously and is then updated in place. drawWithCallback creates the Marker2 on its first
 * call and defers to updateCover on later calls; both pick the selected or normal icon from the
 * bean and finish by reporting true to the callback. A companion field shared by all items records
 * the selected marker, and draw, update, click and unclick keep it in step. removeFromMap either
 * tears down the live marker or, before one exists, sets a flag that stops a pending icon load
 * from adding it.
 */
package com.cytavel.fmap.amap.hlmap.api.mark.item

import android.content.Context
import android.graphics.Point
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.cytavel.fmap.amap.HBMapConfigManager
import com.cytavel.fmap.amap.hlmap.api.cache.base.BaseHLFMapCoverItem
import com.cytavel.fmap.hb_fmap_amap.R
import com.cytavel.fmap.protocol.anim.HBFMapMarkerAnimationFactory
import com.cytavel.fmap.protocol.map.beans.marker.MopedMapMarkBean
import com.cytavel.fmap.protocol.map.result.IHBMapApiCallback
import com.cytavel.fmap.protocol.utils.SingleExecutorUtil
import com.cytavel.map.maps.MapWrapper
import com.cytavel.map.maps.model.BitmapDescriptors
import com.cytavel.map.maps.model.LatLng
import com.cytavel.map.maps.model.Marker2
import com.cytavel.map.maps.model.MarkerOptions
import com.cytavel.map.maps.model.animation.HLAnimation
import com.cytavel.map.maps.model.animation.HLAnimationSet
import com.cytavel.mapbundle.cover.anim.AlphaInterpolator
import com.cytavel.mapbundle.cover.anim.ScaleInterpolator
import com.cytavel.mapbundle.cover.anim.TranslateInterpolator
import com.cytavel.mapbundle.cover.data.PositionData
import java.util.concurrent.ExecutorService
import java.util.concurrent.atomic.AtomicBoolean

class HLFMapMarkerItem constructor(context: Context, hlMap: MapWrapper) :
        BaseHLFMapCoverItem<MopedMapMarkBean>(context, "Marker", hlMap), IHLFMapCoverMarker {

    /**
     * One slot for all items; an item sets it when drawn, updated or clicked as selected, and
     * clears it only while it still holds that item.
     */
    companion object {
        @JvmStatic
        var selectMarker: HLFMapMarkerItem? = null
    }

    /**
     * Null until the first icon load adds the marker and again after removeFromMap; this null
     * sends drawWithCallback down the create path rather than the update path.
     */
    private var mMarker: Marker2? = null
    private var positionData: Array<PositionData>? = null
    /**
     * Fetched lazily from SingleExecutorUtil on the first asynchronous click action and reused for
     * later ones.
     */
    private var singleThreadExecutor: ExecutorService? = null
    private var handler = Handler(Looper.getMainLooper())
    /**
     * Set only by removeFromMap when no marker exists yet, and never cleared in this class, so
     * once set the item adds no marker on any later draw.
     */
    private val releaseState = AtomicBoolean(false)

    override fun setObject(obj: MopedMapMarkBean?) {
        super.setObject(obj)
        // A null or empty bean tag leaves the item's existing tag unchanged.
        if (obj != null && !TextUtils.isEmpty(obj.tag)) {
            setTag(obj.tag)
        }
    }

    override fun drawWithCallback(callback: IHBMapApiCallback?) {
        super.drawWithCallback(callback)
        if (mMarker == null) {
            val markerOptions = createMarkerOptions()
            getObject()?.run {
                var iconPath = this.iconPath
                // A selected bean without a selectedIconPath still uses its normal iconPath.
                if (isSelected && selectedIconPath != null) {
                    iconPath = selectedIconPath
                }

                // 异步加载图片
                // The icon loads asynchronously and may arrive after removal; once released,
                // neither the marker is added nor the callback called, so the caller then gets no
                // result.
                getBitmapDescriptor(iconPath) { bd ->
                    if (!releaseState.get()) {
                        //给bd一个默认值
                        val bitmapDescriptor = bd
                                ?: BitmapDescriptors.fromAssetPath("flutter_assets/" + defaultIconPath)
                                ?: BitmapDescriptors.fromResource(R.drawable.moped_ebike_default)
                        // If the loaded icon, the asset fallback and the bundled drawable all come
                        // back null, the marker is added with no icon set.
                        bitmapDescriptor?.let {
                            markerOptions.icon(it)
                        }
                        mMarker = hlMap.addMarker(markerOptions)
                        if (isShowAnim) {
                            HBFMapMarkerAnimationFactory.getAnimation(animType)?.showAnimation(hlMap, mMarker!!, Handler(Looper.getMainLooper()))
                        }
                        mMarker?.setTag(this@run)
                        mMarker?.setDraggable(isClickable)
                        if (isSelected) {
                            if (isInfoWindowEnable) {
                                mMarker?.showInfoWindow()
                            } else {
                                mMarker?.hideInfoWindow()
                            }
                            HLFMapMarkerItem.selectMarker = this@HLFMapMarkerItem
                        } else {
                            mMarker?.hideInfoWindow()
                            // A deselected item clears the shared selection only when the
                            // selection holds this item, so another item's selection stays intact.
                            if (this@HLFMapMarkerItem == HLFMapMarkerItem.selectMarker) {
                                HLFMapMarkerItem.selectMarker = null
                            }
                        }
                        callback?.onResult(true)
                    }
                }
            }
        } else {
            updateCover(callback)
        }
    }

    /**
     * With no bean it returns plain non-flat options with no position. zIndex is set only here,
     * because updateCover never changes it.
     */
    private fun createMarkerOptions(): MarkerOptions {
        val options = MarkerOptions()
        options.setFlat(false)
        getObject()?.let {
            if (!TextUtils.isEmpty(it.text)) {
                options.snippet(it.text)
            }
            options.infoWindowEnable(it.isInfoWindowEnable)
            options.position(LatLng(it.lat, it.lng))
                    .anchor(it.anchorX, it.anchorY)
                    .zIndex(it.zIndex)
        }
        return options
    }

    /**
     * Reads each property from the live marker and changes only those that differ from the bean;
     * an empty text keeps the old snippet instead of clearing it. With no marker, each marker call
     * is skipped, but the callback still gets true once the icon lookup answers.
     */
    override fun updateCover(callback: IHBMapApiCallback?) {
        getObject()?.run {
            if (!TextUtils.isEmpty(text)) {
                if (mMarker?.snippet != text) {
                    mMarker?.snippet = text
                }
            }
            if (mMarker?.isInfoWindowEnable != isInfoWindowEnable) {
                mMarker?.setInfoWindowEnable(isInfoWindowEnable)
            }

            if (mMarker?.position?.latitude != lat || mMarker?.position?.longitude != lng) {
                mMarker?.setPosition(LatLng(lat, lng))
            }

            if (mMarker?.anchorU != anchorX || mMarker?.anchorV != anchorY) {
                mMarker?.setAnchor(anchorX, anchorY)
            }

            mMarker?.setTag(getObject())


            mMarker?.setDraggable(isClickable)


            //拿出bd 在设置
            val iconPath = if (isSelected && selectedIconPath != null) selectedIconPath else this.iconPath

            // Unlike drawWithCallback, a null descriptor here goes straight to setIcon with no
            // fallback, and the show animation replays on every update while isShowAnim is set.
            getBitmapDescriptor(iconPath) { bd ->
                mMarker?.setIcon(bd)
                if (isShowAnim) {
                    mMarker?.let { HBFMapMarkerAnimationFactory.getAnimation(animType)?.showAnimation(hlMap, it, Handler(Looper.getMainLooper())) }
                }
                if (isSelected) {
                    if (isInfoWindowEnable) {
                        mMarker?.showInfoWindow()
                    } else {
                        mMarker?.hideInfoWindow()
                    }
                    HLFMapMarkerItem.selectMarker = this@HLFMapMarkerItem
                } else {
                    mMarker?.hideInfoWindow()
                    if (this@HLFMapMarkerItem == HLFMapMarkerItem.selectMarker) {
                        HLFMapMarkerItem.selectMarker = null
                    }
                }
                callback?.onResult(true)
            }
        }
    }

    /**
     * Hides the marker at once. After 500 ms it fades in over 300 ms while sliding down from 50
     * screen pixels above its spot, and shrinks from 1.3 to normal size over 1500 ms.
     */
    private fun showAnimation(showAnim: Boolean, marker: Marker2) {
        if (!showAnim) {
            return
        }
        marker.setAlpha(0F)
        val animRunnable = Runnable {
            val animationSet = HLAnimationSet()
            val alphaAnim = HLAnimation.createAlphaAnimation(0F, 1F)
            alphaAnim.setDuration(300)
            alphaAnim.setInterpolator(AlphaInterpolator())
            animationSet.addAnimation(alphaAnim)

            // The projection is read when the runnable runs, so the 50-pixel offset matches the
            // camera at that moment, not at the time of the call.
            val projection = hlMap.projection
            val point = projection.toScreenLocation(marker.position)
            val fromLocation = projection.fromScreenLocation(Point(point.x, point.y - 50))
            val toLocation = projection.fromScreenLocation(Point(point.x, point.y))
            val translateAnim = HLAnimation.createTranslateAnimation(fromLocation, toLocation)

            translateAnim.setInterpolator(TranslateInterpolator())
            translateAnim.setDuration(300)

            animationSet.addAnimation(translateAnim)

            val scaleAnim = HLAnimation.createScaleAnimation(1.3F, 1F)
            scaleAnim.setDuration(1500)

            scaleAnim.setInterpolator(ScaleInterpolator(0.3F))
            animationSet.addAnimation(scaleAnim)

            marker.setAnimation(animationSet)
            marker.startAnimation()
        }
        handler.postDelayed(animRunnable, 500)
    }

    /**
     * Always returns true. With a live marker it hides the info window, stops the animation and
     * removes the marker; with none yet, it only sets releaseState so a pending first icon load
     * drops its result.
     */
    override fun removeFromMap(): Boolean {
        if (mMarker != null) {
            mMarker?.hideInfoWindow()
            mMarker?.clearAnimation()
            mMarker?.remove()
            mMarker = null
            handler.removeCallbacksAndMessages(this@HLFMapMarkerItem)
            return true
        }
        releaseState.set(true)
        return true
    }

    override fun setPosition(positionData: Array<PositionData>) {
        this.positionData = positionData
    }

    override fun isVisible(): Boolean {
        // False whenever no marker has been added yet or it has been removed.
        return mMarker?.isVisible ?: false
    }

    override fun onClick() {
        // The previously selected item reverts to its normal icon before this one is recorded; an
        // item clicked again while selected keeps its selection.
        selectMarker?.takeIf { it != this }?.unClick()
        selectMarker = this
        getObject()?.run {
            // Unlike draw and update, a click uses the selected icon whenever one exists, whatever
            // isSelected says.
            val iconPath = selectedIconPath ?: this.iconPath
            getBitmapDescriptor(iconPath) { bd ->
                mMarker?.let { marker ->
                    marker.setIcon(bd)
                    if (isInfoWindowEnable) {
                        marker.showInfoWindow()
                    } else {
                        // Without an info window, doOnClick type 2 loads the selected icon a
                        // second time and hides the info window; if selectedIconPath is null, that
                        // step returns at once.
                        doOnClickAction(2)
                    }
                }
            }
        }
    }

    override fun unClick() {
        doOnClickAction(1)
    }

    /**
     * Type 1 restores the normal icon and type 2 applies the selected one. When the config asks
     * for asynchronous drawing, the work goes to the single-thread executor, so click actions run
     * in the order they were submitted; otherwise it runs on the caller's thread. Exceptions
     * thrown while submitting are swallowed.
     */
    private fun doOnClickAction(clickType: Int?) {
        try {
            if (HBMapConfigManager.getInstance().isDrawAsync) {
                if (singleThreadExecutor == null) {
                    singleThreadExecutor = SingleExecutorUtil.getInstance().single
                }
                singleThreadExecutor?.execute { doOnClick(clickType) }
            } else {
                doOnClick(clickType)
            }
        } catch (e: Exception) {
        }
    }

    private fun doOnClick(clickType: Int?) {
        // Any other value, including null, does nothing.
        when (clickType) {
            2 -> {
                try {
                    // With no selected icon the branch returns and leaves the current icon in
                    // place.
                    if (getObject()?.selectedIconPath == null) {
                        return
                    }
                    getObject()?.run {
                        getBitmapDescriptor(selectedIconPath) { bd ->
                            mMarker?.let { marker ->
                                marker.setIcon(bd)
                                if (isInfoWindowEnable) {
                                    marker.showInfoWindow()
                                } else {
                                    marker.hideInfoWindow()
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                }
            }
            1 -> {
                try {
                    // With no normal icon the branch returns before the shared selection is
                    // cleared, so selectMarker can still point at this item.
                    if (getObject()?.iconPath == null) {
                        return
                    }
                    // Clears the shared selection only while it still points at this item, so an
                    // unClick run later on the executor keeps a selection made since.
                    if (selectMarker == this@HLFMapMarkerItem) selectMarker = null
                    getObject()?.run {
                        getBitmapDescriptor(iconPath) { bd ->
                            mMarker?.let { marker ->
                                marker.setIcon(bd)
                                marker.hideInfoWindow()
                            }
                        }
                    }
                } catch (e: Exception) {
                }
            }
        }
    }
}
