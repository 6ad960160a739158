/*
 * Operations a polygon adapter offers its Polygon2 host: outline points, holes as nested point
 * lists, fill, stroke, layering and visibility.
 */
package com.cytavel.map.maps.overlay;

import com.cytavel.map.maps.model.LatLng;
import com.cytavel.map.maps.model.Polygon2;

import java.util.List;

public interface IPolygon extends HostHolder<Polygon2> {
    boolean contains(LatLng latLng);
    int getFillColor();
    void setFillColor(int color);
    List<List<LatLng>> getHoles();
    /**
     * Accepts any list whose elements are LatLng lists, while getHoles returns List<List<LatLng>>,
     * so callers may pass, for example, a list of ArrayList.
     */
    void setHoles(List<? extends List<LatLng>> holes);
    String getId();
    List<LatLng> getPoints();
    void setPoints(List<LatLng> points);
    int getStrokeColor();
    void setStrokeColor(int color);
    float getStrokeWidth();
    void setStrokeWidth(float width);
    float getZIndex();
    void setZIndex(float zIndex);
    boolean isVisible();
    void setVisible(boolean visible);
    void remove();
}
