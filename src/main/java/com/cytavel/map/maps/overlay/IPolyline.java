/*
 * Operations a polyline adapter offers its Polyline2 host: points, single or listed colours and
 * textures, width, dash and geodesic flags, nearest-point lookup and options read back as
 * PolylineOptions.
 */
package com.cytavel.map.maps.overlay;

import com.cytavel.map.maps.model.BitmapDescriptor;
import com.cytavel.map.maps.model.LatLng;
import com.cytavel.map.maps.model.PolylineOptions;
import com.cytavel.map.maps.model.Polyline2;

import java.util.List;

public interface IPolyline extends HostHolder<Polyline2>{
    int getColor();
    void setColor(int color);
    /**
     * setColors and setTextures take lists alongside the single-value setColor and setTexture; no
     * getter returns these lists.
     */
    void setColors(List<Integer> colors);
    LatLng getNearestPoint(LatLng latLng);
    PolylineOptions getOptions();
    List<LatLng> getPoints();
    void setPoints(List<LatLng> points);
    void setTexture(BitmapDescriptor texture);
    void setTextures(List<BitmapDescriptor> textures);
    float getWidth();
    void setWidth(float width);
    float getZIndex();
    void setZIndex(float zIndex);
    boolean isDottedLine();
    void setDottedLine(boolean dottedLine);
    boolean isGeodesic();
    void setGeodesic(boolean geodesic);
    boolean isVisible();
    void setVisible(boolean visible);
    String getId();
    void setAlpha(float alpha);
    void remove();
}
