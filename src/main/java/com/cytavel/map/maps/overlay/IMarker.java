/*
 * Operations a marker adapter offers its Marker2 host: position, icons, anchor, rotation, info
 * window, interaction flags and lifecycle. Icons go in as BitmapDescriptorWrapper, the SDK-backed
 * type, but getIcons returns the library's BitmapDescriptor, so the two directions use different
 * element types.
 */
package com.cytavel.map.maps.overlay;

import com.cytavel.map.maps.amap.BitmapDescriptorWrapper;
import com.cytavel.map.maps.model.BitmapDescriptor;
import com.cytavel.map.maps.model.LatLng;
import com.cytavel.map.maps.model.Marker2;

import java.util.ArrayList;

public interface IMarker extends HostHolder<Marker2> {
    float getAlpha();
    void setAlpha(float alpha);
    float getAnchorU();
    float getAnchorV();
    /**
     * The anchor is set as a U, V pair but read back separately through getAnchorU and getAnchorV.
     */
    void setAnchor(float anchorU, float anchorV);
    ArrayList<BitmapDescriptor> getIcons();
    void setIcons(ArrayList<BitmapDescriptorWrapper> icons);
    int getPeriod();
    void setPeriod(int period);
    LatLng getPosition();
    void setPosition(LatLng position);
    /**
     * Positions the marker by screen pixel coordinates instead of a LatLng.
     */
    void setPositionByPixels(int x, int y);
    float getRotateAngle();
    float getZIndex();
    String getId();
    Object getObject();
    void setObject(Object object);
    String getSnippet();
    void setSnippet(String snippet);
    String getTitle();
    void setTitle(String title);
    boolean isClickable();
    void setClickable(boolean clickable);
    boolean isDraggable();
    void setDraggable(boolean draggable);
    boolean isCollisionEnabled();
    void setCollisionEnabled(boolean enabled);
    boolean isFlat();
    void setFlat(boolean flat);
    boolean isVisible();
    void setVisible(boolean visible);
    void setToTop();
    void showInfoWindow();
    void hideInfoWindow();
    boolean isInfoWindowEnable();
    void setInfoWindowEnable(boolean enabled);
    boolean isInfoWindowShown();
    boolean isPerspective();
    boolean isRemoved();
    void remove();
    void setIcon(BitmapDescriptorWrapper icon);
    void setRotateAngle(float angle);
    void setZIndex(float zIndex);
    /**
     * destroy is declared alongside remove, so an implementation must provide both.
     */
    void destroy();

    void setInfoWindowOffset(int x, int y);
}
