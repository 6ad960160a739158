/*
 * Operations a circle adapter offers its Circle2 host, with positions as the library's LatLng and
 * dash styles as DottedLineType; CircleWrapper implements it over an SDK Circle.
 */
package com.cytavel.map.maps.overlay;

import com.cytavel.map.maps.model.Circle2;
import com.cytavel.map.maps.model.DottedLineType;
import com.cytavel.map.maps.model.LatLng;

import javax.annotation.Nullable;

public interface ICircle extends HostHolder<Circle2> {
    boolean contains(LatLng latLng);
    LatLng getCenter();
    void setCenter(LatLng center);
    int getFillColor();
    void setFillColor(int color);
    double getRadius();
    void setRadius(double radius);
    String getId();
    int getStrokeColor();
    void setStrokeColor(int color);
    DottedLineType getStrokeDottedLineType();
    void setStrokeDottedLineType(@Nullable DottedLineType type);
    float getStrokeWidth();
    void setStrokeWidth(float width);
    float getZIndex();
    void setZIndex(float zIndex);
    boolean isVisible();
    void setVisible(boolean visible);
    void remove();
    /**
     * Redeclaring hashCode does not force implementations to override it, since Object already
     * supplies one.
     */
    @Override
    int hashCode();
}
