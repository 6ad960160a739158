package com.cytavel.map.maps.overlay;

import com.cytavel.map.maps.model.Circle2;
import com.cytavel.map.maps.model.DottedLineType;
import com.cytavel.map.maps.model.LatLng;

import javax.annotation.Nullable;

public interface ICircle extends HostHolder<Circle2> {
    boolean contains2(LatLng latLng);
    LatLng getCenter2();
    void setCenter2(LatLng center);
    int getFillColor2();
    void setFillColor2(int color);
    double getRadius2();
    void setRadius2(double radius);
    String getId3();
    int getStrokeColor3();
    void setStrokeColor3(int color);
    DottedLineType getStrokeDottedLineType2();
    void setStrokeDottedLineType2(@Nullable DottedLineType type);
    float getStrokeWidth3();
    void setStrokeWidth3(float width);
    float getZIndex3();
    void setZIndex3(float zIndex);
    boolean isVisible3();
    void setVisible3(boolean visible);
    void remove3();
    @Override
    int hashCode();
}
