/*
 * POI search result as plain fields; boxed numbers let an absent distance or coordinate stay null
 * rather than zero.
 */
package com.cytavel.fmap.protocol.map.beans.location;

import java.util.List;

public class HBFMapPoiItem {
    public String adCode;
    public String adName;
    public String businessArea;
    public String cityCode;
    public String cityName;
    public Integer distance;
    public Double longitude;
    public Double latitude;
    public String poiID;
    public List<HBFMapSubPoiItem> subPois;
    public String typeCode;
    public String type;
    public String name;
    public String address;
}
