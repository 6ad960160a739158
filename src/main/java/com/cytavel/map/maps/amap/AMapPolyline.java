/*
 * Wraps an SDK Polyline behind IPolyline, converting points, options and textures between model
 * and SDK types through MapConverter; other properties are forwarded unchanged. The constructor
 * calls map(), and remove calls unmap() after the SDK removal.
 */
package com.cytavel.map.maps.amap;

import com.amap.api.maps.model.Polyline;
import com.cytavel.map.maps.overlay.IPolyline;
import com.cytavel.map.maps.model.BitmapDescriptor;
import com.cytavel.map.maps.model.LatLng;
import com.cytavel.map.maps.model.Polyline2;
import com.cytavel.map.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnegative;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class AMapPolyline extends BaseWrapper<Polyline2, Polyline> implements IPolyline {

    public AMapPolyline(@Nonnull Polyline delegate) {
        super(delegate);
        map();
    }

    @Override
    public int getColor() {
        return getDelegate().getColor();
    }

    @Override
    public void setColor(int color) {
        getDelegate().setColor(color);
    }

    @Nonnull
    @Override
    public String getId() {
        return getDelegate().getId();
    }

    @Nullable
    @Override
    public LatLng getNearestPoint(@Nonnull LatLng latLng) {
        // The query point is converted to the SDK type, and the SDK's nearest point is converted
        // back to a model LatLng.
        return MapConverter.ModelConverter.latLngToHl(getDelegate().getNearestLatLng(MapConverter.ModelConverter.latLngToAmap(latLng)));
    }

    @Override
    public PolylineOptions getOptions() {
        // Each call builds model options from the SDK polyline's current options.
        return MapConverter.OptionsConverter.polylineOptionsToHl(getDelegate().getOptions());
    }

    @Nonnull
    @Override
    public List<LatLng> getPoints() {
        return MapConverter.ListConverter.toHlLatLngs(getDelegate().getPoints());
    }

    @Override
    public void setPoints(@Nonnull List<LatLng> points) {
        ArrayList<com.amap.api.maps.model.LatLng> latLngs = MapConverter.ListConverter.toAmapLatLngs(points);
        getDelegate().setPoints(latLngs);
    }

    @Override
    public float getWidth() {
        return getDelegate().getWidth();
    }

    @Override
    public void setWidth(float width) {
        getDelegate().setWidth(width);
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
    public boolean isDottedLine() {
        return getDelegate().isDottedLine();
    }

    @Override
    public void setDottedLine(boolean line) {
        getDelegate().setDottedLine(line);
    }

    @Override
    public boolean isGeodesic() {
        return getDelegate().isGeodesic();
    }

    @Override
    public void setGeodesic(boolean geodesic) {
        getDelegate().setGeodesic(geodesic);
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
        getDelegate().remove();
        unmap();
    }

    @Override
    public void setTexture(@Nullable BitmapDescriptor texture) {
        // Null clears the custom texture; otherwise the model descriptor is unwrapped through
        // getWrapper() to its SDK descriptor.
        if (texture == null) {
            getDelegate().setCustomTexture(null);
        } else {
            getDelegate().setCustomTexture(texture.getWrapper().getDelegate());
        }
    }

    @Override
    public void setTextures(@Nullable List<BitmapDescriptor> textureList) {
        // The whole list is converted by ListConverter and replaces the SDK's custom texture list
        // in one call.
        ArrayList<com.amap.api.maps.model.BitmapDescriptor> descriptors = MapConverter.ListConverter.toAmapBitmapDescriptors(textureList);
        getDelegate().setCustomTextureList(descriptors);
    }

    @Override
    public void setColors(@Nullable List<Integer> indexes) {
        // The integers are passed as the SDK's custom texture index list, not as colour values.
        getDelegate().setCustomTextureIndex(indexes);
    }

    @Override
    public void setAlpha(@Nonnegative float transparency) {
        // The value is forwarded as the SDK's transparency, with no conversion or range check
        // here.
        getDelegate().setTransparency(transparency);
    }
}
