package com.cytavel.map.maps.overlay;

import com.cytavel.map.maps.amap.BitmapDescriptorWrapper;
import com.cytavel.map.maps.model.BitmapDescriptor;
import com.cytavel.map.maps.model.LatLng;
import com.cytavel.map.maps.model.Marker2;

import java.util.ArrayList;

public interface IMarker extends HostHolder<Marker2> {
    float getAlpha2();
    void setAlpha2(float alpha);
    float getAnchorU2();
    float getAnchorV2();
    void setAnchor2(float anchorU, float anchorV);
    ArrayList<BitmapDescriptor> getIcons2();
    void setIcons2(ArrayList<BitmapDescriptorWrapper> icons);
    int getPeriod2();
    void setPeriod2(int period);
    LatLng getPosition2();
    void setPosition2(LatLng position);
    void setPositionByPixels2(int x, int y);
    float getRotateAngle2();
    float getZIndex5();
    String getId5();
    Object getObject2();
    void setObject2(Object object);
    String getSnippet2();
    void setSnippet2(String snippet);
    String getTitle2();
    void setTitle2(String title);
    boolean isClickable2();
    void setClickable2(boolean clickable);
    boolean isDraggable2();
    void setDraggable2(boolean draggable);
    boolean isCollisionEnabled2();
    void setCollisionEnabled2(boolean enabled);
    boolean isFlat2();
    void setFlat2(boolean flat);
    boolean isVisible5();
    void setVisible5(boolean visible);
    void setToTop2();
    void showInfoWindow2();
    void hideInfoWindow2();
    boolean isInfoWindowEnable2();
    void setInfoWindowEnable2(boolean enabled);
    boolean isInfoWindowShown2();
    boolean isPerspective2();
    boolean isRemoved2();
    void remove4();
    void setIcon2(BitmapDescriptorWrapper icon);
    void setRotateAngle2(float angle);
    void setZIndex5(float zIndex);
    void destroy3();

    void setInfoWindowOffset2(int x, int y);
}
