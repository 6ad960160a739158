/*
 * Hosts one map as a Flutter platform view. onCreate builds the map view, wires its events to
 * Flutter through HLFMapChannelListener under the same id the commands use, and stores an
 * HLAMapApi for it in a shared table; dispose tears the view down and drops the entry, after which
 * commands for that id fail.
 */
package com.cytavel.fmap.amap.sparrow

import android.content.Context
import android.view.View
import com.cytavel.fmap.amap.hlmap.HLAMapApi
import com.cytavel.fmap.amap.hlmap.HLMapContainView
import com.cytavel.sparrow_annotation.SparrowPlatformView
import com.cytavel.sparrow_platformview.IHBPlatformView

/**
 * The Flutter map view: creates the map with Flutter's creation params (a map with a Double
 * "channelId" and the keys HLMapContainView.setData reads) and keeps its API under the channel id
 * for HLFMapNativeService until the view is disposed.
 */
@SparrowPlatformView("hb_fmap_amap")
class HLFMapPlatformView : IHBPlatformView {
    private var view: HLMapContainView? = null
    private var channelId: Double? = null

    override fun onCreate(context: Context, viewId: Int, args: Any?) {
        @Suppress("UNCHECKED_CAST")
        val params = args as Map<String?, Any?>
        val id = params["channelId"] as Double
        val mapView = HLMapContainView(context)
        mapView.setData(params, HLFMapChannelListener(id))
        view = mapView
        channelId = id
        // Registering the same id again replaces the earlier entry.
        APIS[id] = HLAMapApi(mapView)
    }

    override fun getView(): View? = view

    override fun dispose() {
        view?.dispose()
        channelId?.let { APIS.remove(it) }
    }

    override fun onFlutterViewAttached(flutterView: View) {}

    override fun onFlutterViewDetached() {}

    override fun onInputConnectionLocked() {}

    override fun onInputConnectionUnlocked() {}

    companion object {
        internal val APIS = HashMap<Double, HLAMapApi>()
    }
}
