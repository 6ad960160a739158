// Stand-in for the AMap 3D map SDK (com.amap.api:3dmap), whose native engine runs only on a device.
// Only the members the project calls; the bodies are this project's own.
package com.amap.api.maps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.amap.api.maps.interfaces.IGlOverlayLayer;
import com.amap.api.maps.model.Arc;
import com.amap.api.maps.model.ArcOptions;
import com.amap.api.maps.model.BaseOverlay;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.CustomMapStyleOptions;
import com.amap.api.maps.model.HeatMapLayer;
import com.amap.api.maps.model.HeatMapLayerOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.model.TileOverlay;
import com.amap.api.maps.model.TileOverlayOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The map of a map view. It keeps the overlays added to it and the camera, applies each camera
 * update (an animated one after its duration, on the main looper), reports camera change/finish
 * on each move and map-loaded once after the view is created, and turns touches on the view into
 * touch, click, long click, marker click, polyline click and info window click events as the
 * engine does. The base map itself (tiles, traffic, buildings, texts) is not drawn.
 */
public final class AMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_NIGHT = 3;
    public static final int MAP_TYPE_NAVI = 4;
    public static final int MAP_TYPE_BUS = 5;

    private static final float MIN_ZOOM = 3f;
    private static final float MAX_ZOOM = 20f;
    private static final long ANIMATION_MS = 250;
    private static final long LONG_PRESS_MS = 500;
    private static final int TAP_SLOP = 16;

    private final FrameLayout view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final IGlOverlayLayer layer = new Layer();
    private final UiSettings uiSettings;
    private final Projection projection = new Projection(this);
    private final List<BaseOverlay> overlays = new ArrayList<>();
    private int overlayCount;
    private CameraPosition camera;
    private float minZoom = MIN_ZOOM;
    private float maxZoom = MAX_ZOOM;
    private LatLngBounds limits;
    private Point pointToCenter;
    private int mapType;
    private int mapTextZIndex;
    private boolean trafficEnabled;
    private boolean touchPoiEnable = true;
    private boolean myLocationEnabled;
    private boolean loaded;
    private MyLocationStyle myLocationStyle = new MyLocationStyle();
    private CustomMapStyleOptions customMapStyle;
    private LocationSource locationSource;
    private Location myLocation;
    private final LocationSource.OnLocationChangedListener locationListener = this::onLocationChanged;
    private InfoWindowAdapter infoWindowAdapter;
    private Marker infoWindowMarker;
    private View infoWindowView;
    private Runnable animation;
    private CancelableCallback animationCallback;
    private float downX;
    private float downY;
    private long downTime;

    private final List<OnCameraChangeListener> cameraChangeListeners = new CopyOnWriteArrayList<>();
    private final List<OnInfoWindowClickListener> infoWindowClickListeners = new CopyOnWriteArrayList<>();
    private final List<OnMapClickListener> mapClickListeners = new CopyOnWriteArrayList<>();
    private final List<OnMapLoadedListener> mapLoadedListeners = new CopyOnWriteArrayList<>();
    private final List<OnMapLongClickListener> mapLongClickListeners = new CopyOnWriteArrayList<>();
    private final List<OnMapTouchListener> mapTouchListeners = new CopyOnWriteArrayList<>();
    private final List<OnMarkerClickListener> markerClickListeners = new CopyOnWriteArrayList<>();
    private final List<OnMarkerDragListener> markerDragListeners = new CopyOnWriteArrayList<>();
    private final List<OnMyLocationChangeListener> myLocationChangeListeners = new CopyOnWriteArrayList<>();
    private final List<OnPolylineClickListener> polylineClickListeners = new CopyOnWriteArrayList<>();
    private OnCameraChangeListener cameraChangeListener;
    private OnMapLoadedListener mapLoadedListener;
    private OnMapTouchListener mapTouchListener;
    private OnMarkerDragListener markerDragListener;

    AMap(FrameLayout view, AMapOptions options) {
        this.view = view;
        uiSettings = new UiSettings(options);
        mapType = options.mapType;
        camera = options.camera != null ? options.camera : new CameraPosition(new LatLng(39.90923, 116.397428), 10f, 0f, 0f);
    }

    // region camera

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void moveCamera(CameraUpdate update) {
        stopAnimation();
        setCamera(update.change.apply(this, camera));
    }

    public void animateCamera(CameraUpdate update) {
        animateCamera(update, ANIMATION_MS, null);
    }

    public void animateCamera(CameraUpdate update, CancelableCallback callback) {
        animateCamera(update, ANIMATION_MS, callback);
    }

    /** The camera reaches the update's position after duration ms; stopAnimation cancels it before. */
    public void animateCamera(CameraUpdate update, long duration, CancelableCallback callback) {
        stopAnimation();
        CameraPosition target = update.change.apply(this, camera);
        animationCallback = callback;
        animation = () -> {
            animation = null;
            animationCallback = null;
            // The camera jumps to the target in one step when the delay ends, so change listeners
            // see no positions in between. In AMap, the camera moves frame by frame during an
            // animation.
            setCamera(target);
            if (callback != null) {
                callback.onFinish();
            }
        };
        handler.postDelayed(animation, duration);
    }

    public void stopAnimation() {
        if (animation != null) {
            handler.removeCallbacks(animation);
            CancelableCallback callback = animationCallback;
            animation = null;
            animationCallback = null;
            if (callback != null) {
                callback.onCancel();
            }
        }
    }

    private void setCamera(CameraPosition next) {
        double latitude = next.target.latitude;
        double longitude = next.target.longitude;
        if (limits != null) {
            latitude = Math.max(limits.southwest.latitude, Math.min(limits.northeast.latitude, latitude));
            longitude = Math.max(limits.southwest.longitude, Math.min(limits.northeast.longitude, longitude));
        }
        camera = new CameraPosition(new LatLng(latitude, longitude), Math.max(minZoom, Math.min(maxZoom, next.zoom)),
                next.tilt, (next.bearing % 360 + 360) % 360);
        placeInfoWindow();
        for (OnCameraChangeListener listener : cameraChangeListeners) {
            listener.onCameraChange(camera);
        }
        for (OnCameraChangeListener listener : cameraChangeListeners) {
            listener.onCameraChangeFinish(camera);
        }
    }

    public float getMaxZoomLevel() {
        return maxZoom;
    }

    public void setMaxZoomLevel(float zoom) {
        maxZoom = Math.min(MAX_ZOOM, zoom);
        setCamera(camera);
    }

    public float getMinZoomLevel() {
        return minZoom;
    }

    public void setMinZoomLevel(float zoom) {
        minZoom = Math.max(MIN_ZOOM, zoom);
        setCamera(camera);
    }

    public void resetMinMaxZoomPreference() {
        minZoom = MIN_ZOOM;
        maxZoom = MAX_ZOOM;
    }

    /** Keeps the camera target inside the bounds from now on (null lifts the limit). */
    public void setMapStatusLimits(LatLngBounds bounds) {
        limits = bounds;
        setCamera(camera);
    }

    /** The zoom and the camera target at which both points fit into the view less the padding. */
    public Pair<Float, LatLng> calculateZoomToSpanLevel(int paddingLeft, int paddingRight, int paddingTop, int paddingBottom, LatLng from, LatLng to) {
        LatLngBounds bounds = new LatLngBounds(
                new LatLng(Math.min(from.latitude, to.latitude), Math.min(from.longitude, to.longitude)),
                new LatLng(Math.max(from.latitude, to.latitude), Math.max(from.longitude, to.longitude)));
        CameraPosition fit = CameraUpdateFactory.fit(this, camera, bounds, viewWidth(), viewHeight(), paddingLeft, paddingRight, paddingTop, paddingBottom);
        return new Pair<>(fit.zoom, fit.target);
    }

    /** Metres on the ground per pixel at the camera target. */
    public float getScalePerPixel() {
        return (float) (2 * Math.PI * 6378137.0 * Math.cos(Math.toRadians(camera.target.latitude)) / (256 * Math.pow(2, camera.zoom)));
    }

    /** The screen point the camera target is drawn at (the view's centre unless set). */
    public void setPointToCenter(int x, int y) {
        pointToCenter = new Point(x, y);
    }

    public Projection getProjection() {
        return projection;
    }

    Point anchorPoint() {
        return pointToCenter != null ? pointToCenter : new Point(viewWidth() / 2, viewHeight() / 2);
    }

    int viewWidth() {
        return view.getWidth();
    }

    int viewHeight() {
        return view.getHeight();
    }

    // endregion

    // region overlays

    public Marker addMarker(MarkerOptions options) {
        return add(new Marker(layer, options, "Marker" + ++overlayCount));
    }

    /** Adds every marker; with moveToCenter the camera then fits them all. */
    public ArrayList<Marker> addMarkers(ArrayList<MarkerOptions> options, boolean moveToCenter) {
        ArrayList<Marker> markers = new ArrayList<>();
        double south = 90, west = 180, north = -90, east = -180;
        for (MarkerOptions option : options) {
            Marker marker = addMarker(option);
            markers.add(marker);
            LatLng p = marker.getPosition();
            south = Math.min(south, p.latitude);
            north = Math.max(north, p.latitude);
            west = Math.min(west, p.longitude);
            east = Math.max(east, p.longitude);
        }
        if (moveToCenter && !markers.isEmpty()) {
            moveCamera(CameraUpdateFactory.newLatLngBounds(new LatLngBounds(new LatLng(south, west), new LatLng(north, east)), 0));
        }
        return markers;
    }

    public Polyline addPolyline(PolylineOptions options) {
        return add(new Polyline(layer, options, "Polyline" + ++overlayCount));
    }

    public Polygon addPolygon(PolygonOptions options) {
        return add(new Polygon(layer, options, "Polygon" + ++overlayCount));
    }

    public Circle addCircle(CircleOptions options) {
        return add(new Circle(layer, options, "Circle" + ++overlayCount));
    }

    public Arc addArc(ArcOptions options) {
        return add(new Arc(layer, options, "Arc" + ++overlayCount));
    }

    public HeatMapLayer addHeatMapLayer(HeatMapLayerOptions options) {
        return add(new HeatMapLayer(layer, options, "HeatMapLayer" + ++overlayCount));
    }

    public TileOverlay addTileOverlay(TileOverlayOptions options) {
        return add(new TileOverlay(layer, options, "TileOverlay" + ++overlayCount));
    }

    private <T extends BaseOverlay> T add(T overlay) {
        overlays.add(overlay);
        return overlay;
    }

    /** The visible markers whose position is inside the view. */
    public List<Marker> getMapScreenMarkers() {
        List<Marker> markers = new ArrayList<>();
        for (BaseOverlay overlay : overlays) {
            if (overlay instanceof Marker && ((Marker) overlay).isVisible()) {
                Point p = projection.toScreenLocation(((Marker) overlay).getPosition());
                if (p.x >= 0 && p.y >= 0 && p.x <= viewWidth() && p.y <= viewHeight()) {
                    markers.add((Marker) overlay);
                }
            }
        }
        return markers;
    }

    /** Removes every overlay. */
    public void clear() {
        for (BaseOverlay overlay : new ArrayList<>(overlays)) {
            if (overlay instanceof Marker) {
                ((Marker) overlay).remove();
            } else if (overlay instanceof HeatMapLayer) {
                ((HeatMapLayer) overlay).destroy();
            } else if (overlay instanceof Polyline) {
                ((Polyline) overlay).remove();
            } else if (overlay instanceof Polygon) {
                ((Polygon) overlay).remove();
            } else if (overlay instanceof Circle) {
                ((Circle) overlay).remove();
            } else if (overlay instanceof Arc) {
                ((Arc) overlay).remove();
            } else if (overlay instanceof TileOverlay) {
                ((TileOverlay) overlay).remove();
            }
        }
    }

    /** The location dot is not an overlay here, so this is clear(). */
    public void clear(boolean keepMyLocation) {
        clear();
    }

    // endregion

    // region map state

    public int getMapType() {
        return mapType;
    }

    public void setMapType(int type) {
        // The type is only stored here; in AMap it switches the drawn base map to that type.
        mapType = type;
    }

    public boolean isTrafficEnabled() {
        return trafficEnabled;
    }

    public void setTrafficEnabled(boolean enabled) {
        // The flag is only stored, unlike in AMap, where enabling it draws the traffic layer.
        trafficEnabled = enabled;
    }

    public boolean isTouchPoiEnable() {
        return touchPoiEnable;
    }

    public void setTouchPoiEnable(boolean enable) {
        touchPoiEnable = enable;
    }

    public int getMapTextZIndex() {
        return mapTextZIndex;
    }

    public void setMapTextZIndex(int zIndex) {
        mapTextZIndex = zIndex;
    }

    public void setCustomMapStyle(CustomMapStyleOptions options) {
        // The options are kept but never applied, whereas AMap restyles the base map with them.
        customMapStyle = options;
    }

    /** Base map layers: not drawn here. */
    public void showBuildings(boolean show) {
    }

    public void showIndoorMap(boolean show) {
    }

    public void showMapText(boolean show) {
    }

    public void setConstructingRoadEnable(boolean enable) {
    }

    public void setLoadOfflineData(boolean enable) {
    }

    /** Only the overlays are drawn here, so reloading the map redraws them. */
    public void reloadMap() {
        view.invalidate();
    }

    public void runOnDrawFrame() {
        view.invalidate();
    }

    /** The approval numbers come with the engine's map data, which is not loaded here. */
    public String getMapContentApprovalNumber() {
        return null;
    }

    public String getSatelliteImageApprovalNumber() {
        return null;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /** Draws the map view into a bitmap; status 0 because the base map is not drawn. */
    public void getMapScreenShot(OnMapScreenShotListener listener) {
        handler.post(() -> {
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, viewWidth()), Math.max(1, viewHeight()), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            listener.onMapScreenShot(bitmap);
            listener.onMapScreenShot(bitmap, 0);
        });
    }

    // endregion

    // region my location

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    /** Enabling activates the location source, disabling deactivates it. */
    public void setMyLocationEnabled(boolean enabled) {
        if (enabled != myLocationEnabled && locationSource != null) {
            if (enabled) {
                locationSource.activate(locationListener);
            } else {
                locationSource.deactivate();
            }
        }
        myLocationEnabled = enabled;
    }

    public void setLocationSource(LocationSource source) {
        if (myLocationEnabled && locationSource != null) {
            locationSource.deactivate();
        }
        locationSource = source;
        if (myLocationEnabled && source != null) {
            source.activate(locationListener);
        }
    }

    private void onLocationChanged(Location location) {
        myLocation = location;
        for (OnMyLocationChangeListener listener : myLocationChangeListeners) {
            listener.onMyLocationChange(location);
        }
    }

    public Location getMyLocation() {
        return myLocation;
    }

    public MyLocationStyle getMyLocationStyle() {
        return myLocationStyle;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
    }

    /** The location dot is not drawn here. */
    public void setMyLocationRotateAngle(float angle) {
    }

    // endregion

    // region info window

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    /** The adapter's window, else its contents, else the title and snippet; shown above the marker's icon. */
    private void showInfoWindow(Marker marker) {
        hideInfoWindow();
        View window = null;
        if (infoWindowAdapter != null) {
            window = infoWindowAdapter.getInfoWindow(marker);
            if (window == null) {
                window = infoWindowAdapter.getInfoContents(marker);
            }
        }
        if (window == null && marker.getTitle() != null) {
            TextView text = new TextView(view.getContext());
            text.setText(marker.getSnippet() == null ? marker.getTitle() : marker.getTitle() + "\n" + marker.getSnippet());
            text.setBackgroundColor(Color.WHITE);
            text.setPadding(16, 8, 16, 8);
            window = text;
        }
        if (window == null) {
            return;
        }
        infoWindowMarker = marker;
        infoWindowView = window;
        // A window that handles its own clicks keeps its listener.
        if (!window.hasOnClickListeners()) {
            window.setOnClickListener(v -> {
                for (OnInfoWindowClickListener listener : infoWindowClickListeners) {
                    listener.onInfoWindowClick(marker);
                }
            });
        }
        view.addView(window, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        placeInfoWindow();
    }

    private void hideInfoWindow() {
        if (infoWindowView != null) {
            view.removeView(infoWindowView);
        }
        infoWindowView = null;
        infoWindowMarker = null;
    }

    private void placeInfoWindow() {
        if (infoWindowView == null) {
            return;
        }
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        infoWindowView.measure(unspecified, unspecified);
        MarkerOptions options = infoWindowMarker.getOptions();
        Point p = projection.toScreenLocation(options.getPosition());
        infoWindowView.setTranslationX(p.x - infoWindowView.getMeasuredWidth() / 2f + options.getInfoWindowOffsetX());
        infoWindowView.setTranslationY(p.y - iconHeight(options) * options.getAnchorV() - infoWindowView.getMeasuredHeight()
                + options.getInfoWindowOffsetY());
    }

    // endregion

    // region engine events

    /** Called when the map view has been created and attached: map-loaded, once. */
    void onLoaded() {
        if (!loaded) {
            loaded = true;
            for (OnMapLoadedListener listener : mapLoadedListeners) {
                listener.onMapLoaded();
            }
        }
    }

    /** A touch on the map view: touch listeners get every event; a tap or long press is resolved on release. */
    boolean onTouch(MotionEvent event) {
        for (OnMapTouchListener listener : mapTouchListeners) {
            listener.onTouch(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            downTime = event.getEventTime();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP && Math.hypot(event.getX() - downX, event.getY() - downY) <= TAP_SLOP) {
            Point point = new Point(Math.round(event.getX()), Math.round(event.getY()));
            if (event.getEventTime() - downTime >= LONG_PRESS_MS) {
                for (OnMapLongClickListener listener : mapLongClickListeners) {
                    listener.onMapLongClick(projection.fromScreenLocation(point));
                }
            } else {
                tap(point);
            }
        }
        return true;
    }

    /** The topmost marker under the point is clicked (its info window shows unless a listener consumes the click), else a polyline, else the map. */
    private void tap(Point point) {
        Marker marker = markerAt(point);
        if (marker != null) {
            if (marker.isClickable()) {
                boolean consumed = false;
                for (OnMarkerClickListener listener : markerClickListeners) {
                    consumed |= listener.onMarkerClick(marker);
                }
                if (!consumed) {
                    marker.showInfoWindow();
                }
            }
            return;
        }
        Polyline polyline = polylineAt(point);
        if (polyline != null && !polylineClickListeners.isEmpty()) {
            for (OnPolylineClickListener listener : polylineClickListeners) {
                listener.onPolylineClick(polyline);
            }
            return;
        }
        hideInfoWindow();
        for (OnMapClickListener listener : mapClickListeners) {
            listener.onMapClick(projection.fromScreenLocation(point));
        }
    }

    private Marker markerAt(Point point) {
        Marker hit = null;
        for (BaseOverlay overlay : overlays) {
            if (overlay instanceof Marker && ((Marker) overlay).isVisible()) {
                MarkerOptions options = ((Marker) overlay).getOptions();
                BitmapDescriptor icon = options.getIcon();
                int width = icon == null ? 40 : icon.getWidth();
                Point p = projection.toScreenLocation(options.getPosition());
                float left = p.x - width * options.getAnchorU();
                float top = p.y - iconHeight(options) * options.getAnchorV();
                if (point.x >= left && point.x <= left + width && point.y >= top && point.y <= top + iconHeight(options)
                        && (hit == null || options.getZIndex() >= hit.getZIndex())) {
                    hit = (Marker) overlay;
                }
            }
        }
        return hit;
    }

    private static int iconHeight(MarkerOptions options) {
        return options.getIcon() == null ? 60 : options.getIcon().getHeight();
    }

    private Polyline polylineAt(Point point) {
        for (BaseOverlay overlay : overlays) {
            if (overlay instanceof Polyline && ((Polyline) overlay).isVisible()) {
                List<LatLng> points = ((Polyline) overlay).getPoints();
                double reach = Math.max(TAP_SLOP, ((Polyline) overlay).getWidth() / 2);
                for (int i = 0; i + 1 < points.size(); i++) {
                    Point a = projection.toScreenLocation(points.get(i));
                    Point b = projection.toScreenLocation(points.get(i + 1));
                    double dx = b.x - a.x, dy = b.y - a.y, len = dx * dx + dy * dy;
                    double t = len == 0 ? 0 : Math.max(0, Math.min(1, ((point.x - a.x) * dx + (point.y - a.y) * dy) / len));
                    if (Math.hypot(a.x + t * dx - point.x, a.y + t * dy - point.y) <= reach) {
                        return (Polyline) overlay;
                    }
                }
            }
        }
        return null;
    }

    /** The map view is destroyed: stop the animation, drop the overlays and the location source. */
    void destroy() {
        stopAnimation();
        clear();
        setMyLocationEnabled(false);
    }

    void saveState(Bundle state) {
        state.putDoubleArray("amap_camera", new double[]{camera.target.latitude, camera.target.longitude, camera.zoom, camera.tilt, camera.bearing});
    }

    void restoreState(Bundle state) {
        double[] c = state == null ? null : state.getDoubleArray("amap_camera");
        if (c != null) {
            camera = new CameraPosition(new LatLng(c[0], c[1]), (float) c[2], (float) c[3], (float) c[4]);
        }
    }

    // endregion

    // region listeners

    /** A listener set with setOnXxx replaces the one set before (null removes it); added ones stay. */
    private static <T> T replace(List<T> listeners, T previous, T listener) {
        listeners.remove(previous);
        if (listener != null) {
            listeners.add(listener);
        }
        return listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = replace(cameraChangeListeners, cameraChangeListener, listener);
    }

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        mapLoadedListener = replace(mapLoadedListeners, mapLoadedListener, listener);
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        mapTouchListener = replace(mapTouchListeners, mapTouchListener, listener);
    }

    public void setOnMarkerDragListener(OnMarkerDragListener listener) {
        markerDragListener = replace(markerDragListeners, markerDragListener, listener);
    }

    public void addOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListeners.add(listener);
    }

    public void removeOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListeners.remove(listener);
    }

    public void addOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListeners.add(listener);
    }

    public void removeOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListeners.remove(listener);
    }

    public void addOnMapClickListener(OnMapClickListener listener) {
        mapClickListeners.add(listener);
    }

    public void removeOnMapClickListener(OnMapClickListener listener) {
        mapClickListeners.remove(listener);
    }

    public void addOnMapLoadedListener(OnMapLoadedListener listener) {
        mapLoadedListeners.add(listener);
    }

    public void removeOnMapLoadedListener(OnMapLoadedListener listener) {
        mapLoadedListeners.remove(listener);
    }

    public void addOnMapLongClickListener(OnMapLongClickListener listener) {
        mapLongClickListeners.add(listener);
    }

    public void removeOnMapLongClickListener(OnMapLongClickListener listener) {
        mapLongClickListeners.remove(listener);
    }

    public void addOnMapTouchListener(OnMapTouchListener listener) {
        mapTouchListeners.add(listener);
    }

    public void removeOnMapTouchListener(OnMapTouchListener listener) {
        mapTouchListeners.remove(listener);
    }

    public void addOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListeners.add(listener);
    }

    public void removeOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListeners.remove(listener);
    }

    /** Kept; dragging a marker is not a gesture this map handles. */
    public void addOnMarkerDragListener(OnMarkerDragListener listener) {
        markerDragListeners.add(listener);
    }

    public void removeOnMarkerDragListener(OnMarkerDragListener listener) {
        markerDragListeners.remove(listener);
    }

    public void addOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        myLocationChangeListeners.add(listener);
    }

    public void removeOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        myLocationChangeListeners.remove(listener);
    }

    public void addOnPolylineClickListener(OnPolylineClickListener listener) {
        polylineClickListeners.add(listener);
    }

    public void removeOnPolylineClickListener(OnPolylineClickListener listener) {
        polylineClickListeners.remove(listener);
    }

    // endregion

    private final class Layer implements IGlOverlayLayer {
        @Override
        public void removeOverlay(BaseOverlay overlay) {
            overlays.remove(overlay);
        }

        @Override
        public Point toScreenLocation(LatLng latLng) {
            return projection.toScreenLocation(latLng);
        }

        @Override
        public LatLng fromScreenLocation(Point point) {
            return projection.fromScreenLocation(point);
        }

        @Override
        public void showInfoWindow(Marker marker) {
            AMap.this.showInfoWindow(marker);
        }

        @Override
        public void hideInfoWindow(Marker marker) {
            if (marker == infoWindowMarker) {
                AMap.this.hideInfoWindow();
            }
        }

        @Override
        public boolean isInfoWindowShown(Marker marker) {
            return marker == infoWindowMarker;
        }
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface ImageInfoWindowAdapter extends InfoWindowAdapter {
        long getInfoWindowUpdateTime();
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng latLng);
    }

    public interface OnMapScreenShotListener {
        void onMapScreenShot(Bitmap bitmap);

        void onMapScreenShot(Bitmap bitmap, int status);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMarkerDragListener {
        void onMarkerDragStart(Marker marker);

        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);
    }

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    public interface OnPolylineClickListener {
        void onPolylineClick(Polyline polyline);
    }
}
