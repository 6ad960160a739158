package com.cytavel.map.maps.amap;

import com.amap.api.maps.model.Marker;
import com.cytavel.map.maps.overlay.IMarker;
import com.cytavel.map.maps.model.BitmapDescriptor;
import com.cytavel.map.maps.model.LatLng;
import com.cytavel.map.maps.model.Marker2;

import java.util.ArrayList;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class AMapMarker extends BaseWrapper<Marker2, Marker> implements IMarker {

    public AMapMarker(@Nonnull Marker delegate) {
        super(delegate);
        map();
    }

    @Override
    public void destroy3() {
        getDelegate().destroy();
        unmap();
    }

    @Override
    public float getAlpha2() {
        return getDelegate().getAlpha();
    }

    @Override
    public void setAlpha2(float alpha) {
        getDelegate().setAlpha(alpha);
    }

    @Nullable
    @Override
    public String getId5() {
        return getDelegate().getId();
    }

    @Nullable
    @Override
    public Object getObject2() {
        return getDelegate().getObject();
    }

    @Override
    public void setObject2(@Nullable Object object) {
        getDelegate().setObject(object);
    }

    @Override
    public int getPeriod2() {
        return getDelegate().getPeriod();
    }

    @Override
    public void setPeriod2(int period) {
        getDelegate().setPeriod(period);
    }

    @Nonnull
    @Override
    public LatLng getPosition2() {
        return MapConverter.ModelConverter.latLngToHl(getDelegate().getPosition());
    }

    @Override
    public void setPosition2(@Nonnull LatLng position) {
        getDelegate().setPosition(MapConverter.ModelConverter.latLngToAmap(position));
    }

    @Override
    public float getRotateAngle2() {
        return getDelegate().getRotateAngle();
    }

    @Override
    public void setRotateAngle2(float rotateAngle) {
        getDelegate().setRotateAngle(rotateAngle);
    }

    @Nullable
    @Override
    public String getSnippet2() {
        return getDelegate().getSnippet();
    }

    @Override
    public void setSnippet2(@Nullable String snippet) {
        getDelegate().setSnippet(snippet);
    }

    @Nullable
    @Override
    public String getTitle2() {
        return getDelegate().getTitle();
    }

    @Override
    public void setTitle2(@Nullable String title) {
        getDelegate().setTitle(title);
    }

    @Override
    public float getZIndex5() {
        return getDelegate().getZIndex();
    }

    @Override
    public void setZIndex5(float zIndex) {
        getDelegate().setZIndex(zIndex);
    }

    @Override
    public void hideInfoWindow2() {
        getDelegate().hideInfoWindow();
    }

    @Override
    public boolean isClickable2() {
        return getDelegate().isClickable();
    }

    @Override
    public void setClickable2(boolean clickable) {
        getDelegate().setClickable(clickable);
    }

    @Override
    public boolean isDraggable2() {
        return getDelegate().isDraggable();
    }

    @Override
    public void setDraggable2(boolean draggable) {
        getDelegate().setDraggable(draggable);
    }

    @Override
    public boolean isCollisionEnabled2() {
        return getDelegate().isCollisionEnabled();
    }

    @Override
    public void setCollisionEnabled2(boolean enabled) {
        getDelegate().setCollisionEnabled(enabled);
    }

    @Override
    public boolean isFlat2() {
        return getDelegate().isFlat();
    }

    @Override
    public void setFlat2(boolean flat) {
        getDelegate().setFlat(flat);
    }

    @Override
    public boolean isInfoWindowEnable2() {
        return getDelegate().isInfoWindowEnable();
    }

    @Override
    public void setInfoWindowEnable2(boolean infoWindowEnable) {
        getDelegate().setInfoWindowEnable(infoWindowEnable);
    }

    @Override
    public boolean isInfoWindowShown2() {
        return getDelegate().isInfoWindowShown();
    }

    @Override
    public boolean isPerspective2() {
        return getDelegate().isPerspective();
    }

    @Override
    public boolean isRemoved2() {
        return getDelegate().isRemoved();
    }

    @Override
    public boolean isVisible5() {
        return getDelegate().isVisible();
    }

    @Override
    public void setVisible5(boolean visible) {
        getDelegate().setVisible(visible);
    }

    @Override
    public void remove4() {
        getDelegate().remove();
        unmap();
    }

    @Override
    public void setAnchor2(float anchorU, float anchorV) {
        getDelegate().setAnchor(anchorU, anchorV);
    }

    @Override
    public void setIcon2(@Nullable BitmapDescriptorWrapper bitmapDescriptor) {
        if (bitmapDescriptor == null) {
            getDelegate().setIcon(null);
        } else {
            getDelegate().setIcon(bitmapDescriptor.getDelegate());
        }
    }

    @Override
    public float getAnchorU2() {
        return getDelegate().getAnchorU();
    }

    @Override
    public float getAnchorV2() {
        return getDelegate().getAnchorV();
    }

    @Override
    public void setIcons2(@Nullable ArrayList<BitmapDescriptorWrapper> icons) {
        if (icons == null) {
            getDelegate().setIcons(null);
        } else {
            ArrayList<com.amap.api.maps.model.BitmapDescriptor> list = new ArrayList<>(icons.size());
            for (BitmapDescriptorWrapper icon : icons) {
                list.add(icon.getDelegate());
            }
            getDelegate().setIcons(list);
        }
    }

    @Nullable
    @Override
    public ArrayList<BitmapDescriptor> getIcons2() {
        return MapConverter.ListConverter.toHlBitmapDescriptors(getDelegate().getIcons());
    }

    @Override
    public void setPositionByPixels2(int x, int y) {
        getDelegate().setPositionByPixels(x, y);
    }

    @Override
    public void setToTop2() {
        getDelegate().setToTop();
    }

    @Override
    public void showInfoWindow2() {
        getDelegate().showInfoWindow();
    }

    @Override
    public void setInfoWindowOffset2(int x, int y) {
        // The SDK's marker takes the offset only through its options.
        getDelegate().setMarkerOptions(getDelegate().getOptions().setInfoWindowOffset(x, y));
    }
}
