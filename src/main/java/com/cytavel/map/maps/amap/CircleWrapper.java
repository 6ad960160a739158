package com.cytavel.map.maps.amap;

import com.amap.api.maps.model.Circle;
import com.google.common.base.Preconditions;
import com.cytavel.map.maps.model.Circle2;
import com.cytavel.map.maps.model.DottedLineType;
import com.cytavel.map.maps.model.LatLng;
import com.cytavel.map.maps.overlay.ICircle;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * @describe: Circle包装类Impl
 */
public final class CircleWrapper extends BaseWrapper<Circle2, Circle> implements ICircle {
    public CircleWrapper(@Nonnull Circle circle) {
        super(circle);
        map();
    }

    @Override
    public boolean contains2(@Nullable LatLng latlng) {
        return (getDelegate().contains(MapConverter.ModelConverter.latLngToAmap(latlng)));
    }

    @Override
    public LatLng getCenter2() {
        return MapConverter.ModelConverter.latLngToHl(getDelegate().getCenter());
    }

    @Override
    public void setCenter2(@Nonnull LatLng center) {
        Preconditions.checkNotNull(center, "");
        getDelegate().setCenter(MapConverter.ModelConverter.latLngToAmap(center));
    }

    @Override
    public int getFillColor2() {
        return getDelegate().getFillColor();
    }

    @Override
    public void setFillColor2(int color) {
        getDelegate().setFillColor(color);
    }

    @Override
    public double getRadius2() {
        return getDelegate().getRadius();
    }

    @Override
    public void setRadius2(double radius) {
        getDelegate().setRadius(radius);
    }


    @Override
    public String getId3() {
        return getDelegate().getId();
    }

    @Override
    public int getStrokeColor3() {
        return getDelegate().getStrokeColor();
    }

    @Override
    public void setStrokeColor3(int color) {
        getDelegate().setStrokeColor(color);
    }

    @Override
    public DottedLineType getStrokeDottedLineType2() {
        return MapConverter.EnumConverter.dottedLineTypeFromCode(getDelegate().getStrokeDottedLineType());
    }

    @Override
    public void setStrokeDottedLineType2(@Nullable DottedLineType type) {
        getDelegate().setStrokeDottedLineType((MapConverter.EnumConverter.dottedLineTypeToCode(type)));
    }

    @Override
    public float getStrokeWidth3() {
        return getDelegate().getStrokeWidth();
    }

    @Override
    public void setStrokeWidth3(float width) {
        getDelegate().setStrokeWidth(width);
    }

    @Override
    public float getZIndex3() {
        return getDelegate().getZIndex();
    }

    @Override
    public void setZIndex3(float zIndex) {
        getDelegate().setZIndex(zIndex);
    }


    @Override
    public boolean isVisible3() {
        return getDelegate().isVisible();
    }

    @Override
    public void setVisible3(boolean visible) {
        getDelegate().setVisible(visible);
    }

    @Override
    public void remove3() {
        getDelegate().remove();
        unmap();
    }

}
