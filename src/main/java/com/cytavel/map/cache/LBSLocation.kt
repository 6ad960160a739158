/*
 * Pairs a cached location with its reverse-geocode result; reGeocoded marks whether that lookup
 * has been done.
 */
package com.cytavel.map.cache

import com.cytavel.map.model.regeo.HLReGeoCodeResult

/**
 * A cached location and, once reverse-geocoded, its result.
 */
class LBSLocation {
    var reGeocoded: Boolean = false
    var reGeoCodeResult: HLReGeoCodeResult? = null
}
