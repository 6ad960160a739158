/*
 * Turns one riding path into map graphics: a polyline from the start point through each step's
 * points to the end point, a station marker at the first point of each step, and start and end
 * markers. addToMap asks getPolylineOptions for styled options and does all drawing inside the
 * callback it passes in. With a texture, that callback runs when HLMapIconManager delivers the
 * bitmap. Styling comes from the route style params if they are set, otherwise from
 * HLOverlayStyleManager defaults. getCustomLatLngBounds offers zoomList as an area to fit.
 */
package com.cytavel.fmap.amap.hlmap.api.router.routers.ride

import android.content.Context
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.route.RidePath
import com.amap.api.services.route.RideStep
import com.cytavel.fmap.amap.hlmap.api.router.routers.base.overlay.HLOverlayStyleManager
import com.cytavel.fmap.amap.hlmap.api.router.routers.base.overlay.HLRouteOverlay
import com.cytavel.fmap.amap.hlmap.api.router.util.HLFMapServicesUtil
import com.cytavel.fmap.amap.hlmap.common.HLMapIconManager
import com.cytavel.fmap.protocol.map.beans.polygon.MopedMapPointBean
import com.cytavel.map.maps.MapWrapper
import com.cytavel.map.maps.model.BitmapDescriptor
import com.cytavel.map.maps.model.BitmapDescriptors
import com.cytavel.map.maps.model.LatLng
import com.cytavel.map.maps.model.LatLngBounds
import com.cytavel.map.maps.model.MarkerOptions
import com.cytavel.map.maps.model.PolylineOptions

open class HLRideRouteOverlay(
    context: Context,
    hlMap: MapWrapper,
    path: RidePath,
    from: LatLonPoint?,
    to: LatLonPoint?,
    private val zoomList: List<MopedMapPointBean>?
) : HLRouteOverlay(context, hlMap) {

    private var ridePath: RidePath = path
    private var rideStationDescriptor: BitmapDescriptor? = null

    init {
        startPoint = HLFMapServicesUtil.convertToLatLng(from)
        endPoint = HLFMapServicesUtil.convertToLatLng(to)
    }

    fun addToMap() {
        getPolylineOptions {
            // Any failure, such as a step whose polyline has no first point, is printed and stops
            // drawing; markers already added stay on the map.
            try {
                val allRideSteps: List<RideStep> = ridePath.steps
                it.add(startPoint)
                for (i in allRideSteps.indices) {
                    val rideStep = allRideSteps[i]
                    // Each step's first point places its station marker, then all its points
                    // extend the line, so the line runs start, step points in order, end.
                    val latLng = HLFMapServicesUtil.convertToLatLng(rideStep.polyline[0])
                    addRideStationMarkers(rideStep, latLng)
                    it.addAll(HLFMapServicesUtil.convertArrList(rideStep.polyline))
                }
                it.add(endPoint)
                addStartAndEndMarker()
                addPolyLine(it)
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Returns a box around every zoomList point, or null when the list is null or empty; for
     * points (1,2) and (3,4) the bounds span latitude 1 to 3 and longitude 2 to 4.
     */
    override fun getCustomLatLngBounds(): LatLngBounds? {
        zoomList?.let {
            if (it.isNotEmpty()) {
                val builder = LatLngBounds.Builder()
                it.forEach { element ->
                    builder.include(LatLng(element.latitude, element.longitude))
                }
                return builder.build()
            }
        }
        return null
    }

    private fun getPolylineOptions(callback: (PolylineOptions) -> Unit) {
        // Created once per overlay and reused for every station marker; the non-null assertion in
        // addRideStationMarkers relies on it being set here before the callback runs.
        if (rideStationDescriptor == null) {
            rideStationDescriptor = getWalkBitmapDescriptor()
        }
        val polylineOptions = PolylineOptions()
        val params = hlRouteStyleParams
        if (params != null) {
            polylineOptions.color(params.color)
                .width(params.width)
            // The callback is invoked only from HLMapIconManager's result, so drawing waits for
            // the texture bitmap.
            if (params.isUseTexture) {
                HLMapIconManager.getBitmapDescriptor(mContext, params.texture) {
                    polylineOptions.setCustomTexture(it)
                    callback.invoke(polylineOptions)
                }
            } else {
                // Without a custom texture the global bitmap setting still applies, while color
                // and width come from the params.
                if (HLOverlayStyleManager.getInstance().isRouteUseBitmap) {
                    polylineOptions.setCustomTexture(
                        BitmapDescriptors.fromResource(
                            HLOverlayStyleManager.getInstance().routeResourceId
                        )
                    )
                }
                callback.invoke(polylineOptions)
            }
        } else {
            setDefaultParams(polylineOptions)
            callback.invoke(polylineOptions)
        }
    }

    private fun setDefaultParams(polylineOptions: PolylineOptions) {
        if (HLOverlayStyleManager.getInstance().isRouteUseBitmap) {
            polylineOptions.setCustomTexture(
                BitmapDescriptors.fromResource(
                    HLOverlayStyleManager.getInstance().routeResourceId
                )
            )
        }
        polylineOptions.color(HLOverlayStyleManager.getInstance().routeColor)
            .width(HLOverlayStyleManager.getInstance().routeWidth)
    }

    private fun addRideStationMarkers(rideStep: RideStep, position: LatLng) {
        // The title puts the step action and road on two lines and the snippet holds the
        // instruction; the marker is centred on the point and shown only when nodeIconVisible is
        // set.
        val markerOptions = MarkerOptions().apply {
            this.position(position)
                .title(
                    "方向:" + rideStep.action
                            + "\n道路:" + rideStep.road
                )
                .snippet(rideStep.instruction)
                .visible(nodeIconVisible)
                .anchor(0.5f, 0.5f)
        }
        addStationMarker(markerOptions.icon(rideStationDescriptor!!))
    }
}
