package com.cytavel.map.model.regeo

/**
 * A reverse-geocode result: the address found for a point.
 */
class HLReGeoCodeResult(var reGeoAddress: HLReGeoAddress = HLReGeoAddress())

/**
 * The address parts of a reverse-geocode result.
 */
class HLReGeoAddress(
    var adCode: String? = null,
    var cityCode: String? = null,
    var streetNumber: String? = null
)
