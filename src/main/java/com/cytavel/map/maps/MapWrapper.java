/*
 * Exposes a map to the rest of the program by forwarding every public call to one AMapMap, which
 * it receives at construction and keeps for its whole life. Camera moves take a MapDelegateHolder
 * and pass on only its inner SDK update. Overlays, listeners, zoom limits and location settings go
 * straight through. Two helper objects are built lazily and then reused: the UiSettings wrapper
 * and the Projection2 wrapper. Construction also registers this instance as the delegate's host.
 */
package com.cytavel.map.maps;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.location.Location;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import com.cytavel.map.maps.amap.AMapMap;
import com.cytavel.map.maps.amap.AMapMarker;
import com.cytavel.map.maps.amap.ProjectionImpl;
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
import java.util.List;

import javax.annotation.Nonnegative;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import static com.google.common.base.Preconditions.checkNotNull;

/**
 * 作为地图 SDK 的入口，应用程序应判断这类的一个 MapView 或者是一个 MapFragment 是否存在，
 * 并获得这类的一个实体，并在需要与该地图使用方法时使用。
 *
 */
public final class MapWrapper {

    /**
     * Fixed for the wrapper's lifetime; every public method below ends up calling it.
     */
    private final AMapMap delegate;

    /**
     * Null until the first getUiSettings call, then reused for every later call.
     */
    private UiSettings uiSettings;

    /**
     * Null until getProjection first sees a non-null ProjectionImpl from the delegate; after that
     * it is never replaced.
     */
    private Projection2 projection;


    /**
     * Package-private, so instances are created inside this package, for example by
     * InfoWindowAdapters.wrap. A null delegate fails at checkNotNull, before setHost is reached.
     */
    MapWrapper(@Nonnull AMapMap delegate) {
        checkNotNull(delegate);
        this.delegate = delegate;
        // Hands the delegate a back-reference to this wrapper, and only once the delegate field is
        // set.
        delegate.setHost(this);
    }

    /**
     * Returns the AMapMap adapter; getMap returns the object that AMapMap itself wraps.
     */
    public AMapMap getDelegate() {
        return delegate;
    }

    /**
     * Typed as Object, so callers cast it before using any SDK method on it.
     */
    public Object getMap() {
        return delegate.getDelegate();
    }

    @Nonnull
    public ArcOverlay addArc(@Nonnull ArcOptions options) {
        return delegate.addArc(options);
    }

    @Nonnull
    public Circle2 addCircle(@Nonnull CircleOptions options) {
        return delegate.addCircle(options);
    }

    @Nonnull
    public Marker2 addMarker(@Nonnull MarkerOptions options) {
        return delegate.addMarker(options);
    }

    @Nonnull
    public ArrayList<Marker2> addMarkers(@Nonnull ArrayList<MarkerOptions> list, boolean moveToCenter) {
        // The options list and moveToCenter flag are forwarded unchanged; the returned Marker2
        // list is the one the delegate builds.
        return delegate.addMarkers(list, moveToCenter);
    }

    @Nonnull
    public Polygon2 addPolygon(@Nonnull PolygonOptions options) {
        return delegate.addPolygon(options);
    }

    @Nonnull
    public Polyline2 addPolyline(@Nonnull PolylineOptions options) {
        return delegate.addPolyline(options);
    }

    @Nonnull
    public HeatMapOverlay addHeatMap(@Nonnull HeatMapLayerOptions options) {
        // Named addHeatMap here, but it forwards to the delegate's addHeatMapLayer.
        return delegate.addHeatMapLayer(options);
    }

    @Nonnull
    public TileOverlay addTileOverlay(@Nonnull TileOverlayOptions options) {
        return delegate.addTileOverlay(options);
    }

    /**
     * Only the SDK-level update held in MapDelegateHolder is passed on. A null update throws
     * NullPointerException when its field is read; the same applies to moveCamera.
     */
    public void animateCamera(@Nonnull MapDelegateHolder update) {
        delegate.animateCamera(update.delegate);
    }

    public void animateCamera(@Nonnull MapDelegateHolder update, @Nullable MapWrapper.OnCancelableCallback callback) {
        // The callback may be null; it is handed to animateCameraWithCallback as given.
        delegate.animateCameraWithCallback(update.delegate, callback);
    }

    public void animateCamera(@Nonnull MapDelegateHolder update, long duration, @Nullable MapWrapper.OnCancelableCallback callback) {
        // Same as the two-argument form, with an explicit duration forwarded unchanged to
        // animateCameraWithDuration.
        delegate.animateCameraWithDuration(update.delegate, duration, callback);
    }

    public void stopAnimation() {
        delegate.stopAnimation();
    }

    public void setTrafficEnabled(boolean enable) {
        delegate.setTrafficEnabled(enable);
    }

    @Nonnull
    public CameraPosition getCameraPosition() {
        return delegate.getCameraPosition();
    }

    /**
     * Forwards to getMapApprovalNumber; the satellite and terrain numbers come from
     * getSatelliteImageApprovalNumber and getSurfaceApprovalNumber.
     */
    public String getMapContentApprovalNumber() {
        return delegate.getMapApprovalNumber();
    }

    /**
     * Turns each AMapMarker from the delegate back into its Marker2 through getHost, keeping the
     * delegate's order.
     */
    public List<Marker2> getMarkers() {
        List<AMapMarker> mapMarkers = delegate.getMapScreenMarkers();
        // A null list from the delegate comes back as null, not as an empty list; an empty list
        // gives an empty list.
        if (mapMarkers == null)
            return null;
        // Sized to the source list, so with three AMapMarkers in, three Marker2 entries come out
        // in the same order without the list regrowing.
        List<Marker2> markers = new ArrayList<>(mapMarkers.size());
        for (AMapMarker mapMarker : mapMarkers) {
            markers.add(mapMarker.getHost());
        }
        return markers;
    }

    /**
     * Despite the setter name, this forwards the listener to the delegate's getMapScreenShot call.
     */
    public void setMapScreenShotListener(@Nullable MapWrapper.OnMapScreenShotListener listener) {
        delegate.getMapScreenShot(listener);
    }

    public int getMaxZoomLevel() {
        // The cast truncates the delegate's float level toward zero, so 19.5 becomes 19;
        // getMaxZoom returns the untruncated value.
        return (int) delegate.getMaxZoomLevel();
    }

    public void setMapType(int type) {
        // Bypasses AMapMap and sets the raw int type on the object it wraps; setMapTypeValue is
        // the MapType form that goes through AMapMap.
        delegate.getDelegate().setMapType(type);
    }

    @Nonnull
    public MapType getMapType() {
        return delegate.getMapType();
    }

    public void setMapTypeValue(@Nonnull MapType mapType) {
        delegate.setMapType(mapType);
    }

    public float getMaxZoom() {
        return delegate.getMaxZoomLevel();
    }

    public void setMaxZoom(float zoom) {
        delegate.setMaxZoomLevel(zoom);
    }

    public float getMinZoom() {
        return delegate.getMinZoomLevel();
    }

    public void setMinZoom(float zoom) {
        delegate.setMinZoomLevel(zoom);
    }

    public Location getMyLocation() {
        return delegate.getMyLocation();
    }

    public MyLocationStyle getMyLocationStyle() {
        return delegate.getMyLocationStyle();
    }

    public void setMyLocationStyle(@Nullable MyLocationStyle myLocationStyle) {
        delegate.setMyLocationStyle(myLocationStyle);
    }

    /**
     * Asks the delegate every time but wraps only the first non-null ProjectionImpl it returns.
     * Returns null while the delegate yields null and nothing is cached.
     */
    public Projection2 getProjection() {
        ProjectionImpl projection = delegate.getProjection();
        // Example: the first call gets null and returns null; the second gets P1 and caches a
        // Projection2 around P1; a third call that gets P2 still returns the Projection2 around
        // P1.
        if (this.projection == null && projection != null)
            this.projection = new Projection2(projection);
        return this.projection;
    }

    public String getSatelliteImageApprovalNumber() {
        return delegate.getSatelliteApprovalNumber();
    }

    public float getScalePerPixel() {
        return delegate.getScalePerPixel();
    }

    public String getSurfaceApprovalNumber() {
        // Forwards to the delegate's getTerrainApprovalNumber.
        return delegate.getTerrainApprovalNumber();
    }

    @Nonnull
    public UiSettings getUiSettings() {
        // Built on the first call and returned unchanged on later calls, even if the delegate
        // would now hand back a different settings object.
        if (uiSettings == null)
            uiSettings = new UiSettings(delegate.getUiSettings());
        return uiSettings;
    }

    public boolean isTrafficEnabled() {
        return delegate.isTrafficEnabled();
    }

    public void reloadMap() {
        delegate.reloadMap();
    }

    public boolean isZoomGesturesEnabled() {
        // These gesture methods ask the delegate for its settings on each call instead of going
        // through the cached UiSettings wrapper.
        return delegate.getUiSettings().isZoomGesturesEnabled();
    }

    public void setZoomGesturesEnabled(boolean gesturesEnabled) {
        delegate.getUiSettings().setZoomGesturesEnabled(gesturesEnabled);
    }

    public boolean isScrollGesturesEnabled() {
        return delegate.getUiSettings().isScrollGesturesEnabled();
    }

    public void setScrollGesturesEnabled(boolean gesturesEnabled) {
        delegate.getUiSettings().setScrollGesturesEnabled(gesturesEnabled);
    }

    public void setRotateGesturesEnabled(boolean gesturesEnabled) {
        // Calls setRotateGesturesEnabled on the delegate's settings, not the separate rotate
        // switch that UiSettings exposes internally.
        delegate.getUiSettings().setRotateGesturesEnabled(gesturesEnabled);
    }

    public void setTiltGesturesEnabled(boolean gesturesEnabled) {
        delegate.getUiSettings().setTiltGesturesEnabled(gesturesEnabled);
    }

    public void clear() {
        // Forwards to the delegate's clearOverlays.
        delegate.clearOverlays();
    }

    /**
     * The four paddings must be zero or greater. The Float and LatLng pair comes straight
     * from the delegate.
     */
    public Pair<Float, LatLng> calculateZoomToSpan(@Nonnegative int paddingLeft, @Nonnegative int paddingRight, @Nonnegative int paddingTop, @Nonnegative int paddingBottom, LatLng southwest, LatLng northeast) {
        return delegate.calculateZoomToSpan(paddingLeft, paddingRight, paddingTop, paddingBottom, southwest, northeast);
    }

    public void setPointToCenter(int x, int y) {
        // x and y are passed on as given; no range check happens here.
        delegate.setPointToCenter(x, y);
    }

    public void setMyLocationEnabled(boolean enabled) {
        delegate.setMyLocationEnabled(enabled);
    }

    public void setMyLocationRotateEnabled(boolean enabled) {
        delegate.setLoadOfflineData(enabled);
    }

    public void moveCamera(@Nonnull MapDelegateHolder cameraUpdate) {
        // Unlike the animateCamera overloads, this passes the SDK update on with no callback or
        // duration.
        delegate.moveCamera(cameraUpdate.delegate);
    }

    public void removeOnCameraChangeListener(@Nonnull OnCameraChangeListener listener) {
        delegate.removeOnCameraChangeListener(listener);
    }

    public void setLatLngBoundsLimit(@Nullable LatLngBounds bounds) {
        // Forwards to the delegate's setMapStatusLimits; a null bounds is passed through as given.
        delegate.setMapStatusLimits(bounds);
    }

    public void setLocationSource(@Nullable LocationSource2 locationSource) {
        // A null source is forwarded as given.
        delegate.setLocationSource(locationSource);
    }

    public void setCustomMapStyle(@Nullable ResourceBuilder resource) {
        delegate.setCustomMapStyle(resource);
    }

    public void setInfoWindowAdapter(@Nullable MapWrapper.InfoWindowAdapter adapter) {
        // A null adapter is forwarded as given; InfoWindowAdapters converts adapters to and from
        // the SDK form.
        delegate.setInfoWindowAdapter(adapter);
    }

    // region listener

    public void addOnCameraChangeListener(@Nonnull MapWrapper.OnCameraChangeListener listener) {
        // Every add and remove in this region forwards the listener untouched; the wrapper keeps
        // no listener list of its own.
        delegate.addOnCameraChangeListener(listener);
    }

    public void addOnInfoWindowClickListener(@Nonnull OnInfoWindowClickListener listener) {
        delegate.addOnInfoWindowClickListener(listener);
    }

    public void addOnMapClickListener(@Nonnull MapWrapper.OnMapClickListener listener) {
        delegate.addOnMapClickListener(listener);
    }

    public void addOnMapLoadedListener(@Nonnull MapWrapper.OnMapLoadedListener listener) {
        delegate.addOnMapLoadedListener(listener);
    }

    public void addOnMapLongClickListener(@Nonnull MapWrapper.OnMapLongClickListener listener) {
        delegate.addOnMapLongClickListener(listener);
    }

    public void addOnMapTouchListener(@Nonnull MapWrapper.OnMapTouchListener listener) {
        delegate.addOnMapTouchListener(listener);
    }

    public void addOnMarkerClickListener(@Nonnull MapWrapper.OnMarkerClickListener listener) {
        delegate.addOnMarkerClickListener(listener);
    }

    public void addOnMarkerDragListener(@Nonnull MapWrapper.OnMarkerDragListener listener) {
        delegate.addOnMarkerDragListener(listener);
    }

    public void addOnMyLocationChangeListener(@Nonnull MapWrapper.OnMyLocationChangeListener listener) {
        delegate.addOnMyLocationChangeListener(listener);
    }

    public void addOnPolylineClickListener(@Nonnull MapWrapper.OnPolylineClickListener listener) {
        delegate.addOnPolylineClickListener(listener);
    }

    public void removeOnInfoWindowClickListener(@Nonnull OnInfoWindowClickListener listener) {
        delegate.removeOnInfoWindowClickListener(listener);
    }

    public void removeOnMapClickListener(@Nonnull MapWrapper.OnMapClickListener listener) {
        delegate.removeOnMapClickListener(listener);
    }

    public void removeOnMapLoadedListener(@Nonnull MapWrapper.OnMapLoadedListener listener) {
        delegate.removeOnMapLoadedListener(listener);
    }

    public void removeOnMapLongClickListener(@Nonnull MapWrapper.OnMapLongClickListener listener) {
        delegate.removeOnMapLongClickListener(listener);
    }

    public void removeOnMapTouchListener(@Nonnull MapWrapper.OnMapTouchListener listener) {
        delegate.removeOnMapTouchListener(listener);
    }

    public void removeOnMarkerClickListener(@Nonnull MapWrapper.OnMarkerClickListener listener) {
        delegate.removeOnMarkerClickListener(listener);
    }

    public void removeOnMarkerDragListener(@Nonnull MapWrapper.OnMarkerDragListener listener) {
        delegate.removeOnMarkerDragListener(listener);
    }

    public void removeOnMyLocationChangeListener(@Nonnull MapWrapper.OnMyLocationChangeListener listener) {
        delegate.removeOnMyLocationChangeListener(listener);
    }

    public void removeOnPolylineClickListener(@Nonnull MapWrapper.OnPolylineClickListener listener) {
        delegate.removeOnPolylineClickListener(listener);
    }

    // endregion

    public interface MapListener {}

    /**
     * Receives the camera position both while it changes and once the change finishes.
     */
    public interface OnCameraChangeListener extends MapListener {

        public void onCameraChange(@Nonnull CameraPosition cameraPosition);

        public void onCameraChangeFinish(@Nonnull CameraPosition cameraPosition);
    }

    /**
     * Taken by the animateCamera overloads, where a null callback is allowed.
     */
    public interface OnCancelableCallback extends MapListener {

        public void onFinish();

        public void onCancel();
    }

    public interface OnInfoWindowClickListener extends MapListener {

        public void onInfoWindowClick(@Nonnull Marker2 marker2);
    }

    public interface OnMapClickListener extends MapListener {
        public void onMapClick(@Nonnull LatLng latLng);
    }


    public interface OnMapLoadedListener extends MapListener {
        public void onMapLoaded();
    }


    /**
     * Both callbacks take a bitmap that may be null; the second also carries an int status.
     */
    public interface OnMapScreenShotListener extends MapListener {

        public void onScreenShot(@Nullable Bitmap bitmap);

        public void onScreenShotWithStatus(@Nullable Bitmap bitmap, int status);
    }

    public interface OnMapSnapshotListener extends MapListener {

        public void onSnapshotStart();

        public void onSnapshotFinished(Rect rect, Bitmap bitmap, int i);
    }

    public interface OnMapLongClickListener extends MapListener {
        public void onMapLongClick(@Nonnull LatLng latLng);
    }


    public interface OnMapTouchListener extends MapListener {

        public void onTouch(@Nonnull MotionEvent motionEvent);
    }


    public interface OnMarkerClickListener extends MapListener {

        public boolean onMarkerClick(@Nonnull Marker2 marker2);
    }


    /**
     * Gets the start, each move and the end of a marker drag as separate calls.
     */
    public interface OnMarkerDragListener extends MapListener {

        public void onMarkerDragStart(@Nonnull Marker2 marker2);

        public void onMarkerDrag(@Nonnull Marker2 marker2);

        public void onMarkerDragEnd(@Nonnull Marker2 marker2);
    }



    public interface OnMyLocationChangeListener extends MapListener {
        public void onMyLocationChange(@Nonnull Location location);
    }


    public interface OnPolylineClickListener extends MapListener {

        public void onPolylineClick(@Nonnull Polyline2 polyline2);
    }


    /**
     * Taken by setInfoWindowAdapter and translated from the SDK's adapter in
     * InfoWindowAdapters.wrap.
     */
    public interface InfoWindowAdapter extends MapListener {

        public abstract View getInfoContents(@Nonnull Marker2  marker2);

        public abstract View getInfoWindow(@Nonnull Marker2 marker2);
    }

    /**
     * Adds a numeric id on top of the two InfoWindowAdapter methods.
     */
    public interface InfoWindowAdapterWithId extends InfoWindowAdapter {

        public abstract long getId();
    }
}
