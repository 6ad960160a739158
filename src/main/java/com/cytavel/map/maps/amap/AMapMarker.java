/*
 * Wraps an SDK Marker behind the IMarker interface. Most methods forward directly to the wrapped
 * marker. Positions are converted between model and SDK LatLng through MapConverter, and icons are
 * unwrapped from BitmapDescriptorWrapper. The constructor calls map() on the new wrapper, and
 * destroy and remove both call unmap() after the SDK call, so creation and teardown of the wrapper
 * bracket the marker's use.
 */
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
        // map() runs only after super(delegate) has stored the delegate.
        map();
    }

    @Override
    public void destroy() {
        // The SDK marker is destroyed before unmap(), so if the SDK call throws, unmap() does not
        // run; remove follows the same order.
        getDelegate().destroy();
        unmap();
    }

    @Override
    public float getAlpha() {
        return getDelegate().getAlpha();
    }

    @Override
    public void setAlpha(float alpha) {
        getDelegate().setAlpha(alpha);
    }

    @Nullable
    @Override
    public String getId() {
        return getDelegate().getId();
    }

    @Nullable
    @Override
    public Object getObject() {
        return getDelegate().getObject();
    }

    @Override
    public void setObject(@Nullable Object object) {
        getDelegate().setObject(object);
    }

    @Override
    public int getPeriod() {
        return getDelegate().getPeriod();
    }

    @Override
    public void setPeriod(int period) {
        getDelegate().setPeriod(period);
    }

    @Nonnull
    @Override
    public LatLng getPosition() {
        // Each call converts the SDK's current position into a model LatLng.
        return MapConverter.ModelConverter.latLngToHl(getDelegate().getPosition());
    }

    @Override
    public void setPosition(@Nonnull LatLng position) {
        getDelegate().setPosition(MapConverter.ModelConverter.latLngToAmap(position));
    }

    @Override
    public float getRotateAngle() {
        return getDelegate().getRotateAngle();
    }

    @Override
    public void setRotateAngle(float rotateAngle) {
        getDelegate().setRotateAngle(rotateAngle);
    }

    @Nullable
    @Override
    public String getSnippet() {
        return getDelegate().getSnippet();
    }

    @Override
    public void setSnippet(@Nullable String snippet) {
        getDelegate().setSnippet(snippet);
    }

    @Nullable
    @Override
    public String getTitle() {
        return getDelegate().getTitle();
    }

    @Override
    public void setTitle(@Nullable String title) {
        getDelegate().setTitle(title);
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
    public void hideInfoWindow() {
        getDelegate().hideInfoWindow();
    }

    @Override
    public boolean isClickable() {
        return getDelegate().isClickable();
    }

    @Override
    public void setClickable(boolean clickable) {
        getDelegate().setClickable(clickable);
    }

    @Override
    public boolean isDraggable() {
        return getDelegate().isDraggable();
    }

    @Override
    public void setDraggable(boolean draggable) {
        getDelegate().setDraggable(draggable);
    }

    @Override
    public boolean isCollisionEnabled() {
        return getDelegate().isCollisionEnabled();
    }

    @Override
    public void setCollisionEnabled(boolean enabled) {
        getDelegate().setCollisionEnabled(enabled);
    }

    @Override
    public boolean isFlat() {
        return getDelegate().isFlat();
    }

    @Override
    public void setFlat(boolean flat) {
        getDelegate().setFlat(flat);
    }

    @Override
    public boolean isInfoWindowEnable() {
        return getDelegate().isInfoWindowEnable();
    }

    @Override
    public void setInfoWindowEnable(boolean infoWindowEnable) {
        getDelegate().setInfoWindowEnable(infoWindowEnable);
    }

    @Override
    public boolean isInfoWindowShown() {
        return getDelegate().isInfoWindowShown();
    }

    @Override
    public boolean isPerspective() {
        return getDelegate().isPerspective();
    }

    @Override
    public boolean isRemoved() {
        return getDelegate().isRemoved();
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
    public void setAnchor(float anchorU, float anchorV) {
        getDelegate().setAnchor(anchorU, anchorV);
    }

    /**
     * Null clears the SDK icon; otherwise the wrapper is unwrapped to its SDK descriptor.
     */
    @Override
    public void setIcon(@Nullable BitmapDescriptorWrapper bitmapDescriptor) {
        if (bitmapDescriptor == null) {
            getDelegate().setIcon(null);
        } else {
            getDelegate().setIcon(bitmapDescriptor.getDelegate());
        }
    }

    @Override
    public float getAnchorU() {
        return getDelegate().getAnchorU();
    }

    @Override
    public float getAnchorV() {
        return getDelegate().getAnchorV();
    }

    @Override
    public void setIcons(@Nullable ArrayList<BitmapDescriptorWrapper> icons) {
        // A null list is forwarded as null. Otherwise each wrapper is unwrapped in order into a
        // new list: a null element throws NullPointerException, and an empty list reaches the SDK
        // as an empty list.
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
    public ArrayList<BitmapDescriptor> getIcons() {
        // Converted through ListConverter into model BitmapDescriptor objects, which are not the
        // BitmapDescriptorWrapper type that setIcons accepts.
        return MapConverter.ListConverter.toHlBitmapDescriptors(getDelegate().getIcons());
    }

    @Override
    public void setPositionByPixels(int x, int y) {
        getDelegate().setPositionByPixels(x, y);
    }

    @Override
    public void setToTop() {
        getDelegate().setToTop();
    }

    @Override
    public void showInfoWindow() {
        getDelegate().showInfoWindow();
    }

    /**
     * Reads the marker's current options, sets the offset on them and applies the result back, so
     * every other option value comes from what getOptions returns at that moment.
     */
    @Override
    public void setInfoWindowOffset(int x, int y) {
        // The SDK's marker takes the offset only through its options.
        getDelegate().setMarkerOptions(getDelegate().getOptions().setInfoWindowOffset(x, y));
    }
}
