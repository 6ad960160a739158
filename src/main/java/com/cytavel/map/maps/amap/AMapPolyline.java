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
        attach();
    }

    @Override
    public int getColor2() {
        return getDelegate().getColor();
    }

    @Override
    public void setColor2(int color) {
        getDelegate().setColor(color);
    }

    @Nonnull
    @Override
    public String getId7() {
        return getDelegate().getId();
    }

    @Nullable
    @Override
    public LatLng getNearestLatLng2(@Nonnull LatLng latLng) {
        return MapConverter.ModelConverter.latLngFromAmap(getDelegate().getNearestLatLng(MapConverter.ModelConverter.latLngToAmap(latLng)));
    }

    @Override
    public PolylineOptions getOptions3() {
        return MapConverter.OptionsConverter.polylineOptionsFromAmap(getDelegate().getOptions());
    }

    @Nonnull
    @Override
    public List<LatLng> getPoints3() {
        return MapConverter.ListConverter.toHlLatLngs(getDelegate().getPoints());
    }

    @Override
    public void setPoints4(@Nonnull List<LatLng> points) {
        ArrayList<com.amap.api.maps.model.LatLng> latLngs = MapConverter.ListConverter.toAmapLatLngs(points);
        getDelegate().setPoints(latLngs);
    }

    @Override
    public float getWidth3() {
        return getDelegate().getWidth();
    }

    @Override
    public void setWidth2(float width) {
        getDelegate().setWidth(width);
    }

    @Override
    public float getZIndex7() {
        return getDelegate().getZIndex();
    }

    @Override
    public void setZIndex7(float zIndex) {
        getDelegate().setZIndex(zIndex);
    }

    @Override
    public boolean isDottedLine2() {
        return getDelegate().isDottedLine();
    }

    @Override
    public void setDottedLine2(boolean line) {
        getDelegate().setDottedLine(line);
    }

    @Override
    public boolean isGeodesic2() {
        return getDelegate().isGeodesic();
    }

    @Override
    public void setGeodesic2(boolean geodesic) {
        getDelegate().setGeodesic(geodesic);
    }

    @Override
    public boolean isVisible7() {
        return getDelegate().isVisible();
    }

    @Override
    public void setVisible8(boolean visible) {
        getDelegate().setVisible(visible);
    }

    @Override
    public void remove6() {
        getDelegate().remove();
        detach();
    }

    @Override
    public void setCustomTexture2(@Nullable BitmapDescriptor texture) {
        if (texture == null) {
            getDelegate().setCustomTexture(null);
        } else {
            getDelegate().setCustomTexture(texture.getWrapper().getDelegate());
        }
    }

    @Override
    public void setCustomTextureList2(@Nullable List<BitmapDescriptor> textureList) {
        ArrayList<com.amap.api.maps.model.BitmapDescriptor> descriptors = MapConverter.ListConverter.toAmapBitmapDescriptors(textureList);
        getDelegate().setCustomTextureList(descriptors);
    }

    @Override
    public void setCustomTextureIndex2(@Nullable List<Integer> indexes) {
        getDelegate().setCustomTextureIndex(indexes);
    }

    @Override
    public void setTransparency2(@Nonnegative float transparency) {
        getDelegate().setTransparency(transparency);
    }
}
