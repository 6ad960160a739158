/*
 * Plain mutable holders for one point of interest and its sub-points. Every field is a var, so a
 * mapper can fill them in after construction. Text fields start as null, numbers as 0, and subPois
 * as an empty list whose entries may themselves be null.
 */
package com.cytavel.map.model.poi

/**
 * A point of interest and its sub-points.
 */
class HLPoiItem {
    var adCode: String? = null
    var adName: String? = null
    var businessArea: String? = null
    var cityCode: String? = null
    var cityName: String? = null
    var distance: Int = 0
    var longitude: Double = 0.0
    var latitude: Double = 0.0
    var poiID: String? = null
    var subPois: List<HLSubPoiItem?> = emptyList()
    var typeCode: String? = null
    var type: String? = null
    var name: String? = null
    var address: String? = null
}

/**
 * A sub-point of a point of interest (an entrance, a gate...).
 */
class HLSubPoiItem {
    var distance: Int = 0
    var name: String? = null
    var sname: String? = null
    var address: String? = null
    var longitude: Double = 0.0
    var latitude: Double = 0.0
    var poiID: String? = null
    var type: String? = null
    var subName: String? = null
    var snippet: String? = null
    var subTypeDes: String? = null
}
