/*
 * Holds one latitude and longitude pair, used by the polygon, polyline and route beans.
 */
package com.cytavel.fmap.protocol.map.beans.polygon;

public class MopedMapPointBean {
    public double latitude;
    public double longitude;
}
