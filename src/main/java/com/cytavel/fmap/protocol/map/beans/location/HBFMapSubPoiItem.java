/*
 * Child POI of an HBFMapPoiItem; boxed numbers stay null when absent.
 */
package com.cytavel.fmap.protocol.map.beans.location;

public class HBFMapSubPoiItem {
    public Integer distance;
    public String name;
    public String sname;
    public String address;
    public Double longitude;
    public Double latitude;
    public String poiID;
    public String type;
    public String subName;
    public String snippet;
    public String subTypeDes;
}
