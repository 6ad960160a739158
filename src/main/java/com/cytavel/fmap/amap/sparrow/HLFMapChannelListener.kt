/*
 * Implements the map listener by turning each callback into one event message for Flutter. Data is
 * shaped per event: a latitude/longitude map for clicks and location, the same plus zoom for
 * camera moves, the touch action's name, or the marker bean flattened to a map.
 */
package com.cytavel.fmap.amap.sparrow

import com.cytavel.bridge.SparrowChannelRegistry
import com.cytavel.fmap.protocol.map.beans.marker.MopedMapMarkBean
import com.cytavel.fmap.protocol.map.common.bean.HBLatLng
import com.cytavel.fmap.protocol.map.listener.HBFMapListener
import com.cytavel.fmap.protocol.map.listener.HBTouchAction
import com.google.gson.Gson

/**
 * Sends a map's events to Flutter through Sparrow's event sink, each as
 * {channelId, event: <listener method name>, data}; dropped while Flutter is not listening.
 */
class HLFMapChannelListener(private val channelId: Double) : HBFMapListener {

    override fun onMapClick(latLng: HBLatLng) = send("onMapClick", point(latLng.latitude, latLng.longitude))

    /**
     * A null bean sends null data.
     */
    override fun onMarkerClick(bean: MopedMapMarkBean?) = send("onMarkerClick", toMap(bean))

    /**
     * Example: a camera at 30.1, 120.2 with zoom 15 sends data {latitude: 30.1, longitude: 120.2,
     * zoom: 15.0}.
     */
    override fun onCameraChange(latLng: HBLatLng, zoom: Float) =
        send("onCameraChange", point(latLng.latitude, latLng.longitude) + ("zoom" to zoom))

    override fun onCameraChangeFinish(latLng: HBLatLng, zoom: Float) =
        send("onCameraChangeFinish", point(latLng.latitude, latLng.longitude) + ("zoom" to zoom))

    override fun onMapLoaded() = send("onMapLoaded", null)

    override fun onTouch(action: HBTouchAction) = send("onTouch", action.name)

    override fun onInfoWindowClick(bean: MopedMapMarkBean?) = send("onInfoWindowClick", toMap(bean))

    override fun onMyLocationChange(latitude: Double, longitude: Double) =
        send("onMyLocationChange", point(latitude, longitude))

    private fun point(latitude: Double, longitude: Double) = mapOf("latitude" to latitude, "longitude" to longitude)

    /**
     * Round-trips through JSON so the bean reaches Flutter as a plain map of its fields; Gson
     * reads numbers back as doubles, so an animType of 1 arrives as 1.0.
     */
    private fun toMap(bean: MopedMapMarkBean?): Any? = bean?.let { GSON.fromJson(GSON.toJson(it), Map::class.java) }

    /**
     * channelId lets Flutter route the event to the view that raised it.
     */
    private fun send(event: String, data: Any?) {
        SparrowChannelRegistry.eventSinkHolder().get()
            ?.success(mapOf("channelId" to channelId, "event" to event, "data" to data))
    }

    companion object {
        private val GSON = Gson()
    }
}
