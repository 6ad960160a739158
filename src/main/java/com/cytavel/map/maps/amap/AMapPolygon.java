/*
 * Wraps an SDK Polygon behind IPolygon, converting the outline and holes between model and SDK
 * types. On the model side each hole is a list of LatLngs; on the SDK side it is a
 * PolygonHoleOptions built by MapConverter. The package-private constructor calls map(), and
 * remove calls unmap() after the SDK removal.
 */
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
        map();
    }

    @Override
    public boolean contains(LatLng latLng) {
        return getDelegate().contains(MapConverter.ModelConverter.latLngToAmap(latLng));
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
    public List<List<LatLng>> getHoles() {
        final List<BaseHoleOptions> holeOptions = getDelegate().getHoleOptions();
        List<List<LatLng>> list = new ArrayList<>(holeOptions.size());
        for (BaseHoleOptions notStandardHole : holeOptions) {
            // The cast requires every hole on the SDK polygon to be a PolygonHoleOptions; any
            // other BaseHoleOptions subtype throws ClassCastException.
            list.add(MapConverter.OptionsConverter.polygonHoleToLatLngs((PolygonHoleOptions) notStandardHole));
        }
        return list;
    }

    @Override
    public void setHoles(@Nonnull List<? extends List<LatLng>> holeList) {
        // A null list throws NullPointerException. Each inner list becomes one polygon hole,
        // passed to the SDK in the same order. For example, two rings give two hole options.
        Preconditions.checkNotNull(holeList, "");
        List<BaseHoleOptions> holeOptionsList = new ArrayList<>(holeList.size());
        for (List<LatLng> latLngList : holeList) {
            holeOptionsList.add(MapConverter.OptionsConverter.latLngListToPolygonHole(latLngList));
        }
        getDelegate().setHoleOptions(holeOptionsList);
    }

    @Override
    public String getId() {
        return getDelegate().getId();
    }

    @Override
    public List<LatLng> getPoints() {
        // Returns a new list of converted points, so changing it does not change the polygon; use
        // setPoints to apply an edit.
        List<com.amap.api.maps.model.LatLng> originPoints = getDelegate().getPoints();
        List<LatLng> points = new ArrayList<>(originPoints.size());
        for (com.amap.api.maps.model.LatLng originPoint : originPoints) {
            points.add(MapConverter.ModelConverter.latLngToHl(originPoint));
        }
        return points;
    }

    @Override
    public void setPoints(@Nonnull List<LatLng> points) {
        // A null list throws NullPointerException before anything reaches the SDK; the points keep
        // their order when converted.
        Preconditions.checkNotNull(points, "");
        final List<com.amap.api.maps.model.LatLng> latLngList = new ArrayList<>(points.size());
        for (LatLng point : points) {
            latLngList.add(MapConverter.ModelConverter.latLngToAmap(point));
        }
        getDelegate().setPoints(latLngList);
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
        getDelegate().remove();
        unmap();
    }
}
