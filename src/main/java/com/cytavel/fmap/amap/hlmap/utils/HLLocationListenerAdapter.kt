/*
 * Bridges the shared location manager to a map's my-location source: the manager asks it for its
 * scene and interval, and each fix is handed to the map's listener unchanged.
 */
package com.cytavel.fmap.amap.hlmap.utils

import com.amap.api.location.AMapLocation
import com.cytavel.map.location.BusinessLocationListener
import com.cytavel.map.location.BusinessOption
import com.cytavel.map.maps.LocationSource2

/**
 * Feeds the map's my-location listener from the shared location manager, under the view's scene
 * and interval. Failures are left to the manager.
 */
class HLLocationListenerAdapter(
    private val listener: LocationSource2.LocationChangedListener,
    private val businessScene: String?,
    private val interval: Long
) : BusinessLocationListener {

    /**
     * Scene and interval go out exactly as given at construction; a null scene stays null.
     */
    override fun getBusinessOption(): BusinessOption = BusinessOption(businessScene, interval)

    override fun onLocationChanged(location: AMapLocation) {
        listener.onLocationChanged(location)
    }

    override fun onLocationFail(code: Int, message: String) {}
}
