/*
 * Adapts an AMap SDK map to the project's map model. Each call converts model options, positions
 * and enums through MapConverter, forwards to the wrapped AMap, and wraps any SDK object it
 * returns in the matching model type (Marker2, Polygon2, Circle2 and so on). Event listeners are
 * not handed to the SDK directly: each listener instance gets one MapListenerDispatcher, kept in
 * listenerMap so a later remove call can pass the SDK the same object that was added. The
 * Projection and UiSettings wrappers are built lazily and then reused. clearAll empties the
 * dispatcher table before calling the base class's clearAll.
 */
package com.cytavel.map.maps.amap;

import android.location.Location;
import android.util.Pair;

import com.amap.api.maps.AMap;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.Projection;
import com.amap.api.maps.model.Marker;
import com.cytavel.map.maps.LocationSource2;
import com.cytavel.map.maps.MapType;
import com.cytavel.map.maps.MapWrapper;
import com.cytavel.map.maps.model.ArcOptions;
import com.cytavel.map.maps.model.ArcOverlay;
import com.cytavel.map.maps.model.CameraPosition;
import com.cytavel.map.maps.model.Circle2;
import com.cytavel.map.maps.model.CircleOptions;
import com.cytavel.map.maps.model.HeatMapLayerOptions;
import com.cytavel.map.maps.model.HeatMapOverlay;
import com.cytavel.map.maps.model.LatLng;
import com.cytavel.map.maps.model.LatLngBounds;
import com.cytavel.map.maps.model.Marker2;
import com.cytavel.map.maps.model.MarkerOptions;
import com.cytavel.map.maps.model.MyLocationStyle;
import com.cytavel.map.maps.model.Polygon2;
import com.cytavel.map.maps.model.PolygonOptions;
import com.cytavel.map.maps.model.Polyline2;
import com.cytavel.map.maps.model.PolylineOptions;
import com.cytavel.map.maps.model.ResourceBuilder;
import com.cytavel.map.maps.model.TileOverlay;
import com.cytavel.map.maps.model.TileOverlayOptions;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Objects;

import javax.annotation.Nonnegative;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public final class AMapMap extends BaseWrapper<MapWrapper, AMap> {

    /**
     * Read by getMapType to decide whether its null check runs; the static initializer below sets
     * it to true.
     */
    private static final boolean assertionsOff;

    static {
        assertionsOff = true;
    }

    private ProjectionImpl projectionCache;

    private UiSettingsWrapper uiSettingsCache;

    /**
     * Keeps one dispatcher per listener on this map so the same instance can be removed again,
     * from each event kind it was added for.
     */
    private final IdentityHashMap<MapWrapper.MapListener, MapListenerDispatcher> listenerMap = new IdentityHashMap<>();

    public AMapMap(@Nonnull AMap delegate) {
        super(delegate);
    }

    /**
     * Returns the dispatcher kept for this exact listener instance (reference identity), or null
     * if it was never passed to an add...Listener method since the last clearAll.
     */
    public Object lookupListener(Object listener) {
        return listenerMap.get(listener);
    }

    @Nonnull
    public ArcOverlay addArc(@Nonnull ArcOptions options) {
        com.amap.api.maps.model.Arc amapArc = getDelegate().addArc(MapConverter.OptionsConverter.arcOptionsToAmap(options));
        return new ArcOverlay(new ArcWrapper(amapArc));
    }

    @Nonnull
    public Circle2 addCircle(@Nonnull CircleOptions options) {
        return new Circle2(new CircleWrapper(getDelegate().addCircle(MapConverter.OptionsConverter.circleOptionsToAmap(options))));
    }

    @Nonnull
    public Marker2 addMarker(@Nonnull MarkerOptions options) {
        // AMapMarker's constructor calls map() on the new wrapper before the Marker2 facade is
        // built around it.
        return new Marker2(new AMapMarker(getDelegate().addMarker(MapConverter.OptionsConverter.markerOptionsToAmap(options))));
    }

    @Nonnull
    public ArrayList<Marker2> addMarkers(@Nonnull ArrayList<MarkerOptions> optionsList, boolean moveToCenter) {
        final ArrayList<com.amap.api.maps.model.MarkerOptions> amapOptions = new ArrayList<>(optionsList.size());
        for (MarkerOptions markerOptions : optionsList) {
            amapOptions.add(MapConverter.OptionsConverter.markerOptionsToAmap(markerOptions));
        }
        ArrayList<Marker2> markers = new ArrayList<>(amapOptions.size());
        for (Marker markerAmap : getDelegate().addMarkers(amapOptions, moveToCenter)) {
            markers.add(new Marker2(new AMapMarker(markerAmap)));
        }
        return markers;
    }

    @Nonnull
    public Polygon2 addPolygon(@Nonnull PolygonOptions options) {
        return new Polygon2(new AMapPolygon(getDelegate().addPolygon(MapConverter.OptionsConverter.polygonOptionsToAmap(options))));
    }

    @Nonnull
    public Polyline2 addPolyline(@Nonnull PolylineOptions options) {
        return new Polyline2(new AMapPolyline(getDelegate().addPolyline(MapConverter.OptionsConverter.polylineOptionsToAmap(options))));
    }

    @Nonnull
    public HeatMapOverlay addHeatMapLayer(@Nonnull HeatMapLayerOptions options) {
        // Unlike the other add methods, a null options object fails here with NullPointerException
        // before any conversion or SDK call.
        Objects.requireNonNull(options);
        return new HeatMapOverlay(new HeatMapLayerWrapper(getDelegate().addHeatMapLayer(MapConverter.OptionsConverter.heatMapLayerOptionsToAmap(options))));
    }

    @Nonnull
    public TileOverlay addTileOverlay(TileOverlayOptions options) {
        return new TileOverlay(new TileOverlayWrapper(getDelegate().addTileOverlay(MapConverter.OptionsConverter.tileOverlayOptionsToAmap(options))));
    }

    public void animateCamera(@Nonnull CameraUpdateWrapper cameraUpdateWrapper) {
        getDelegate().animateCamera(cameraUpdateWrapper.getDelegate());
    }

    public void animateCameraWithCallback(@Nonnull CameraUpdateWrapper cameraUpdateWrapper, @Nullable MapWrapper.OnCancelableCallback callback) {
        // A null callback still goes through wrapCancelableCallback, and the SDK receives whatever
        // that adapter returns for null.
        getDelegate().animateCamera(cameraUpdateWrapper.getDelegate(), MapConverter.ListenerAdapter.wrapCancelableCallback(callback));
    }

    public void animateCameraWithDuration(@Nonnull CameraUpdateWrapper cameraUpdateWrapper, long duration, @Nullable MapWrapper.OnCancelableCallback callback) {
        getDelegate().animateCamera(cameraUpdateWrapper.getDelegate(), duration, MapConverter.ListenerAdapter.wrapCancelableCallback(callback));
    }

    public void clearOverlays() {
        getDelegate().clear();
    }

    public void clearOverlaysAndKeep(boolean keepMyLocation) {
        getDelegate().clear(keepMyLocation);
    }

    @Nonnull
    public CameraPosition getCameraPosition() {
        return MapConverter.ModelConverter.cameraPositionToHl(getDelegate().getCameraPosition());
    }

    public String getMapApprovalNumber() {
        return getDelegate().getMapContentApprovalNumber();
    }

    /**
     * Maps each on-screen SDK marker back to its wrapper through BaseWrapper.findWrapper. The cast
     * requires that wrapper to be an AMapMarker: any other type throws ClassCastException, and a
     * null lookup is added as a null element. A null list from the SDK is returned as null, and an
     * empty list becomes an empty list.
     */
    public List<AMapMarker> getMapScreenMarkers() {
        List<Marker> markerList = getDelegate().getMapScreenMarkers();
        if (markerList == null) {
            return null;
        } else {
            ArrayList<AMapMarker> markerWrappers = new ArrayList<>(markerList.size());
            for (Marker markerAMap : markerList) {
                markerWrappers.add((AMapMarker) BaseWrapper.findWrapper(markerAMap));
            }
            return markerWrappers;
        }
    }

    public void getMapScreenShot(@Nullable MapWrapper.OnMapScreenShotListener mapScreenShotListener) {
        getDelegate().getMapScreenShot(MapConverter.ListenerAdapter.wrapMapScreenShotListener(mapScreenShotListener));
    }

    public int getMapTextZIndex() {
        return getDelegate().getMapTextZIndex();
    }

    public void setMapTextZIndex(int textIndex) {
        getDelegate().setMapTextZIndex(textIndex);
    }

    @Nonnull
    public MapType getMapType() {
        // Translates the SDK's integer map type code into MapType; the following null check runs
        // only when assertionsOff is false.
        MapType mapType = MapConverter.EnumConverter.mapTypeFromCode(getDelegate().getMapType());
        if (!assertionsOff && mapType == null) {
            throw new AssertionError();
        }
        return mapType;
    }

    public void setMapType(MapType mapType) {
        getDelegate().setMapType(MapConverter.EnumConverter.mapTypeToCode(mapType));
    }

    public float getMaxZoomLevel() {
        return getDelegate().getMaxZoomLevel();
    }

    public void setMaxZoomLevel(float maxZoomLevel) {
        getDelegate().setMaxZoomLevel(maxZoomLevel);
    }

    public float getMinZoomLevel() {
        return getDelegate().getMinZoomLevel();
    }

    public void setMinZoomLevel(float minZoomLevel) {
        getDelegate().setMinZoomLevel(minZoomLevel);
    }

    public Location getMyLocation() {
        return getDelegate().getMyLocation();
    }

    public MyLocationStyle getMyLocationStyle() {
        return MapConverter.OptionsConverter.myLocationStyleToHl(getDelegate().getMyLocationStyle());
    }

    public void setMyLocationStyle(MyLocationStyle myLocationStyle) {
        getDelegate().setMyLocationStyle(MapConverter.OptionsConverter.myLocationStyleToAmap(myLocationStyle));
    }

    /**
     * The SDK is asked for its projection on every call, but only the first non-null one is
     * wrapped. Later calls return that cached wrapper even if the SDK hands back a different
     * Projection object. Until a non-null projection arrives, the result is null.
     */
    public ProjectionImpl getProjection() {
        Projection projection = getDelegate().getProjection();
        if (this.projectionCache == null && projection != null) {
            this.projectionCache = new ProjectionImpl(projection);
        }
        return this.projectionCache;
    }

    public String getSatelliteApprovalNumber() {
        return getDelegate().getSatelliteImageApprovalNumber();
    }

    public float getScalePerPixel() {
        return getDelegate().getScalePerPixel();
    }

    public String getTerrainApprovalNumber() {
        // The SDK has no terrain approval number.
        return null;
    }

    @Nonnull
    public UiSettingsWrapper getUiSettings() {
        // The SDK's UiSettings is fetched only on the first call, and every later call returns the
        // same wrapper.
        if (this.uiSettingsCache == null) {
            this.uiSettingsCache = new UiSettingsWrapper(getDelegate().getUiSettings());
        }
        return this.uiSettingsCache;
    }

    public boolean isMyLocationEnabled() {
        return getDelegate().isMyLocationEnabled();
    }

    public void setMyLocationEnabled(boolean enable) {
        getDelegate().setMyLocationEnabled(enable);
    }

    public void moveCamera(@Nonnull CameraUpdateWrapper cameraUpdate) {
        getDelegate().moveCamera(cameraUpdate.getDelegate());
    }

    public void resetMinMaxZoomPreference() {
        getDelegate().resetMinMaxZoomPreference();
    }

    public void reloadMap() {
        getDelegate().reloadMap();
    }

    public void runOnDrawFrame() {
        getDelegate().runOnDrawFrame();
    }

    public void setConstructingRoadEnable(boolean enable) {
        getDelegate().setConstructingRoadEnable(enable);
    }

    public void setCustomMapStyle(ResourceBuilder resourceBuilder) {
        // The converter turns the resource builder into the SDK's custom style options before they
        // are applied.
        getDelegate().setCustomMapStyle(MapConverter.OptionsConverter.customMapStyleToAmap(resourceBuilder));
    }

    public void setInfoWindowAdapter(@Nullable MapWrapper.InfoWindowAdapter infoWindowAdapter) {
        getDelegate().setInfoWindowAdapter(MapConverter.ListenerAdapter.wrapInfoWindowAdapter(infoWindowAdapter));
    }

    public void setLoadOfflineData(boolean enable) {
        getDelegate().setLoadOfflineData(enable);
    }

    public void setMapStatusLimits(LatLngBounds mapStatusLatLngBounds) {
        // The bounds are converted to the SDK type before the map status limits are set.
        getDelegate().setMapStatusLimits(MapConverter.ModelConverter.latLngBoundsToAmap(mapStatusLatLngBounds));
    }

    public void setMyLocationRotateAngle(float angle) {
        getDelegate().setMyLocationRotateAngle(angle);
    }

    /**
     * Adapts a LocationSource2 to the SDK's LocationSource. On activation, the source is given a
     * method reference bound to the SDK's listener, so each location it reports goes straight to
     * the SDK. Deactivation is forwarded as is. Null clears the SDK's location source, and each
     * non-null call installs a new adapter.
     */
    public void setLocationSource(@Nullable LocationSource2 locationSource2) {
        if (locationSource2 == null) {
            getDelegate().setLocationSource(null);
        } else {
            getDelegate().setLocationSource(new LocationSource() {
                @Override
                public void activate(LocationSource.OnLocationChangedListener listener) {
                    // Binding listener::onLocationChanged throws NullPointerException right away
                    // if the SDK passes a null listener.
                    locationSource2.activate(listener::onLocationChanged);
                }

                @Override
                public void deactivate() {
                    locationSource2.deactivate();
                }
            });
        }
    }

    public void addOnCameraChangeListener(MapWrapper.OnCameraChangeListener onCameraChangeListener) {
        // If the same listener instance is also added for another event kind, getDispatcher hands
        // the SDK the same dispatcher object rather than a new one.
        getDelegate().addOnCameraChangeListener(getDispatcher(onCameraChangeListener));
    }

    /**
     * The lookup is by reference identity, so two distinct listener objects that are equal by
     * equals() still get separate dispatchers. A dispatcher stays in listenerMap after any remove
     * call, so re-adding that listener reuses it; only clearAll discards it.
     */
    private MapListenerDispatcher getDispatcher(@Nonnull MapWrapper.MapListener listener) {
        MapListenerDispatcher dispatcher;
        if (!listenerMap.containsKey(listener)) {
            dispatcher = new MapListenerDispatcher(listener);
            listenerMap.put(listener, dispatcher);
        } else {
            dispatcher = listenerMap.get(listener);
        }
        return dispatcher;
    }

    public void removeOnCameraChangeListener(MapWrapper.OnCameraChangeListener listener) {
        // Removal looks up the dispatcher without creating one, so for a listener that was never
        // added the SDK receives null. The other remove methods use the same lookup.
        getDelegate().removeOnCameraChangeListener(listenerMap.get(listener));
    }

    public void addOnInfoWindowClickListener(MapWrapper.OnInfoWindowClickListener listener) {
        getDelegate().addOnInfoWindowClickListener(getDispatcher(listener));
    }

    public void removeOnInfoWindowClickListener(MapWrapper.OnInfoWindowClickListener listener) {
        getDelegate().removeOnInfoWindowClickListener(listenerMap.get(listener));
    }

    public void addOnMapClickListener(MapWrapper.OnMapClickListener listener) {
        getDelegate().addOnMapClickListener(getDispatcher(listener));
    }

    public void removeOnMapClickListener(MapWrapper.OnMapClickListener listener) {
        getDelegate().removeOnMapClickListener(listenerMap.get(listener));
    }

    public void addOnMapLoadedListener(MapWrapper.OnMapLoadedListener listener) {
        getDelegate().addOnMapLoadedListener(getDispatcher(listener));
    }

    public void removeOnMapLoadedListener(MapWrapper.OnMapLoadedListener listener) {
        getDelegate().removeOnMapLoadedListener(listenerMap.get(listener));
    }

    public void addOnMapLongClickListener(MapWrapper.OnMapLongClickListener listener) {
        getDelegate().addOnMapLongClickListener(getDispatcher(listener));
    }

    public void removeOnMapLongClickListener(MapWrapper.OnMapLongClickListener listener) {
        getDelegate().removeOnMapLongClickListener(listenerMap.get(listener));
    }

    public void addOnMapTouchListener(MapWrapper.OnMapTouchListener listener) {
        getDelegate().addOnMapTouchListener(getDispatcher(listener));
    }

    public void removeOnMapTouchListener(MapWrapper.OnMapTouchListener listener) {
        getDelegate().removeOnMapTouchListener(listenerMap.get(listener));
    }

    public void addOnMarkerClickListener(MapWrapper.OnMarkerClickListener listener) {
        getDelegate().addOnMarkerClickListener(getDispatcher(listener));
    }

    public void removeOnMarkerClickListener(MapWrapper.OnMarkerClickListener listener) {
        getDelegate().removeOnMarkerClickListener(listenerMap.get(listener));
    }

    public void addOnMarkerDragListener(MapWrapper.OnMarkerDragListener listener) {
        getDelegate().addOnMarkerDragListener(getDispatcher(listener));
    }

    public void removeOnMarkerDragListener(MapWrapper.OnMarkerDragListener listener) {
        getDelegate().removeOnMarkerDragListener(listenerMap.get(listener));
    }

    public void addOnMyLocationChangeListener(MapWrapper.OnMyLocationChangeListener listener) {
        getDelegate().addOnMyLocationChangeListener(getDispatcher(listener));
    }

    public void removeOnMyLocationChangeListener(MapWrapper.OnMyLocationChangeListener listener) {
        getDelegate().removeOnMyLocationChangeListener(listenerMap.get(listener));
    }

    public void addOnPolylineClickListener(MapWrapper.OnPolylineClickListener listener) {
        getDelegate().addOnPolylineClickListener(getDispatcher(listener));
    }

    public void removeOnPolylineClickListener(MapWrapper.OnPolylineClickListener listener) {
        getDelegate().removeOnPolylineClickListener(listenerMap.get(listener));
    }

    public void setPointToCenter(int x, int y) {
        getDelegate().setPointToCenter(x, y);
    }

    public boolean isTouchPoiEnable() {
        return getDelegate().isTouchPoiEnable();
    }

    public void setTouchPoiEnable(boolean enable) {
        getDelegate().setTouchPoiEnable(enable);
    }

    public boolean isTrafficEnabled() {
        return getDelegate().isTrafficEnabled();
    }

    public void setTrafficEnabled(boolean enable) {
        getDelegate().setTrafficEnabled(enable);
    }

    public void showBuildings(boolean show) {
        getDelegate().showBuildings(show);
    }

    public void showIndoorMap(boolean show) {
        getDelegate().showIndoorMap(show);
    }

    public void showMapText(boolean show) {
        getDelegate().showMapText(show);
    }

    public void stopAnimation() {
        getDelegate().stopAnimation();
    }

    @Nonnull
    public Pair<Float, LatLng> calculateZoomToSpan(@Nonnegative int paddingLeft, @Nonnegative int paddingRight, @Nonnegative int paddingTop, @Nonnegative int paddingBottom, LatLng from, LatLng to) {
        // Both points are converted to SDK LatLngs and the four paddings pass through unchanged.
        // The SDK's result pair is rebuilt with its Float kept as is and its LatLng converted back
        // to the model type.
        Pair<Float, com.amap.api.maps.model.LatLng> spanLevel = getDelegate().calculateZoomToSpanLevel(paddingLeft, paddingRight, paddingTop, paddingBottom, MapConverter.ModelConverter.latLngToAmap(from), MapConverter.ModelConverter.latLngToAmap(to));
        return new Pair<>(spanLevel.first, MapConverter.ModelConverter.latLngToHl(spanLevel.second));
    }

    @Override
    public void clearAll() {
        // The dispatcher table is emptied first. After clearAll, lookupListener returns null for
        // every listener, and each add...Listener call builds a new dispatcher.
        listenerMap.clear();
        super.clearAll();
    }
}
