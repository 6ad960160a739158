/*
 * Adapts an SDK Circle to ICircle, converting LatLng values between this library's model and the
 * SDK's through MapConverter.ModelConverter and dash styles through MapConverter.EnumConverter.
 * Construction registers the wrapper in the shared BaseWrapper map and remove() unregisters it, so
 * the SDK circle resolves back to this object only between those two calls. The other properties
 * forward unchanged.
 */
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
    /**
     * Public, unlike ArcWrapper's constructor; wrapping an SDK circle that already has a wrapper
     * throws IllegalStateException from map().
     */
    public CircleWrapper(@Nonnull Circle circle) {
        super(circle);
        map();
    }

    @Override
    public boolean contains(@Nullable LatLng latlng) {
        // A null point goes to the converter rather than being rejected here, unlike setCenter.
        return (getDelegate().contains(MapConverter.ModelConverter.latLngToAmap(latlng)));
    }

    @Override
    public LatLng getCenter() {
        // Reads the SDK centre and converts it to the library's LatLng.
        return MapConverter.ModelConverter.latLngToHl(getDelegate().getCenter());
    }

    @Override
    public void setCenter(@Nonnull LatLng center) {
        // A null centre throws NullPointerException here, before any SDK call.
        Preconditions.checkNotNull(center, "");
        getDelegate().setCenter(MapConverter.ModelConverter.latLngToAmap(center));
    }

    @Override
    public int getFillColor() {
        return getDelegate().getFillColor();
    }

    @Override
    public void setFillColor(int color) {
        getDelegate().setFillColor(color);
    }

    @Override
    public double getRadius() {
        return getDelegate().getRadius();
    }

    @Override
    public void setRadius(double radius) {
        getDelegate().setRadius(radius);
    }


    @Override
    public String getId() {
        return getDelegate().getId();
    }

    @Override
    public int getStrokeColor() {
        return getDelegate().getStrokeColor();
    }

    @Override
    public void setStrokeColor(int color) {
        getDelegate().setStrokeColor(color);
    }

    @Override
    public DottedLineType getStrokeDottedLineType() {
        // The SDK stores the dash style as an int code; EnumConverter maps it to the enum, and
        // setStrokeDottedLineType maps it back.
        return MapConverter.EnumConverter.dottedLineTypeFromCode(getDelegate().getStrokeDottedLineType());
    }

    @Override
    public void setStrokeDottedLineType(@Nullable DottedLineType type) {
        // Null is accepted and handed to dottedLineTypeToCode, which decides the code sent to the
        // SDK.
        getDelegate().setStrokeDottedLineType((MapConverter.EnumConverter.dottedLineTypeToCode(type)));
    }

    @Override
    public float getStrokeWidth() {
        return getDelegate().getStrokeWidth();
    }

    @Override
    public void setStrokeWidth(float width) {
        getDelegate().setStrokeWidth(width);
    }

    @Override
    public float getZIndex() {
        return getDelegate().getZIndex();
    }

    @Override
    public void setZIndex(float zIndex) {
        getDelegate().setZIndex(zIndex);
    }


    @Override
    public boolean isVisible() {
        return getDelegate().isVisible();
    }

    @Override
    public void setVisible(boolean visible) {
        getDelegate().setVisible(visible);
    }

    @Override
    public void remove() {
        // The SDK circle is removed first, then the mapping is dropped, so later findWrapper calls
        // for it return null.
        getDelegate().remove();
        unmap();
    }

}
