package com.cytavel.map.maps.amap;

import com.amap.api.maps.model.BaseHoleOptions;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonHoleOptions;
import com.google.common.base.Preconditions;
import com.cytavel.map.maps.overlay.IPolygon;
import com.cytavel.map.maps.model.LatLng;
import com.cytavel.map.maps.model.Polygon2;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;

public class AMapPolygon extends BaseWrapper<Polygon2, Polygon> implements IPolygon {

    AMapPolygon(@Nonnull Polygon delegate) {
        super(delegate);
        attach();
    }

    @Override
    public boolean contains3(LatLng latLng) {
        return getDelegate().contains(MapConverter.ModelConverter.latLngToAmap(latLng));
    }

    @Override
    public int getFillColor3() {
        return getDelegate().getFillColor();
    }

    @Override
    public void setFillColor3(int color) {
        getDelegate().setFillColor(color);
    }

    @Override
    public List<List<LatLng>> getHoleOptions2() {
        final List<BaseHoleOptions> holeOptions = getDelegate().getHoleOptions();
        List<List<LatLng>> list = new ArrayList<>(holeOptions.size());
        for (BaseHoleOptions notStandardHole : holeOptions) {
            list.add(MapConverter.OptionsConverter.polygonHoleToLatLngs((PolygonHoleOptions) notStandardHole));
        }
        return list;
    }

    @Override
    public void setHoleOptions2(@Nonnull List<? extends List<LatLng>> holeList) {
        Preconditions.checkNotNull(holeList, "");
        List<BaseHoleOptions> holeOptionsList = new ArrayList<>(holeList.size());
        for (List<LatLng> latLngList : holeList) {
            holeOptionsList.add(MapConverter.OptionsConverter.latLngListToPolygonHole(latLngList));
        }
        getDelegate().setHoleOptions(holeOptionsList);
    }

    @Override
    public String getId6() {
        return getDelegate().getId();
    }

    @Override
    public List<LatLng> getPoints2() {
        List<com.amap.api.maps.model.LatLng> originPoints = getDelegate().getPoints();
        List<LatLng> points = new ArrayList<>(originPoints.size());
        for (com.amap.api.maps.model.LatLng originPoint : originPoints) {
            points.add(MapConverter.ModelConverter.latLngFromAmap(originPoint));
        }
        return points;
    }

    @Override
    public void setPoints3(@Nonnull List<LatLng> points) {
        Preconditions.checkNotNull(points, "");
        final List<com.amap.api.maps.model.LatLng> latLngList = new ArrayList<>(points.size());
        for (LatLng point : points) {
            latLngList.add(MapConverter.ModelConverter.latLngToAmap(point));
        }
        getDelegate().setPoints(latLngList);
    }

    @Override
    public int getStrokeColor4() {
        return getDelegate().getStrokeColor();
    }

    @Override
    public void setStrokeColor4(int color) {
        getDelegate().setStrokeColor(color);
    }

    @Override
    public float getStrokeWidth4() {
        return getDelegate().getStrokeWidth();
    }

    @Override
    public void setStrokeWidth4(float width) {
        getDelegate().setStrokeWidth(width);
    }

    @Override
    public float getZIndex6() {
        return getDelegate().getZIndex();
    }

    @Override
    public void setZIndex6(float zIndex) {
        getDelegate().setZIndex(zIndex);
    }

    @Override
    public boolean isVisible6() {
        return getDelegate().isVisible();
    }

    @Override
    public void setVisible7(boolean visible) {
        getDelegate().setVisible(visible);
    }

    @Override
    public void remove5() {
        getDelegate().remove();
        detach();
    }
}
