/*
 * Extension functions that copy the map library's POI search results into the protocol's bean
 * types, field by field, and turn a protocol point bean into an AMap LatLng.
 */
package com.cytavel.fmap.amap.exts

import com.amap.api.maps.model.LatLng
import com.cytavel.fmap.protocol.map.beans.location.HBFMapPoiItem
import com.cytavel.fmap.protocol.map.beans.location.HBFMapSubPoiItem
import com.cytavel.fmap.protocol.map.beans.polygon.MopedMapPointBean
import com.cytavel.map.model.poi.HLPoiItem
import com.cytavel.map.model.poi.HLSubPoiItem

fun HLSubPoiItem.toFMapItem(): HBFMapSubPoiItem {
    val item = HBFMapSubPoiItem()
    item.distance = this.distance
    item.name = this.name
    item.sname = this.sname
    item.address = this.address
    item.longitude = this.longitude
    item.latitude = this.latitude
    item.poiID = this.poiID
    item.type = this.type
    item.subName = this.subName
    item.snippet = this.snippet
    item.subTypeDes = this.subTypeDes
    return item
}

fun HLPoiItem.toFMapItem(): HBFMapPoiItem {
    val item = HBFMapPoiItem()
    item.adCode = this.adCode
    item.adName = this.adName
    item.businessArea = this.businessArea
    item.cityCode = this.cityCode
    item.cityName = this.cityName
    item.distance = this.distance
    item.longitude = this.longitude
    item.latitude = this.latitude
    item.poiID = this.poiID
    // Sub-POIs are converted one by one into a new list, and a null entry stays null in that list;
    // mapIndexed ignores the index, so this works the same as a plain map.
    item.subPois = this.subPois.mapIndexed { _, hlSubPoiItem -> hlSubPoiItem?.toFMapItem() }
    item.typeCode = this.typeCode
    item.type = this.type
    item.name = this.name
    item.address = this.address
    return item
}

fun MopedMapPointBean.getLatLng(): LatLng{
    // LatLng takes latitude first, so the bean's fields are passed in the reverse of the order the
    // bean lists them in this file's other conversions.
    return LatLng(this.latitude, this.longitude);
}
