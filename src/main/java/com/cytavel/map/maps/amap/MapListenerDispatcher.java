/*
 * Serves as one object that can be registered with AMap for every listener and callback type it
 * implements, routing each event to the caller's MapListener. The constructor checks which
 * MapWrapper listener interfaces that delegate implements, and for each one it stores an
 * AMap-typed adapter built by MapConverter.ListenerAdapter. Each AMap callback then forwards to
 * its stored adapter if there is one, and otherwise does nothing or returns a neutral value (null,
 * 0 or false). The adapter fields are assigned only during construction, so the delegate's type at
 * that point fixes which events are handled.
 */
package com.cytavel.map.maps.amap;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.location.Location;
import android.view.MotionEvent;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;
import com.cytavel.map.maps.MapWrapper.InfoWindowAdapter;
import com.cytavel.map.maps.MapWrapper.InfoWindowAdapterWithId;
import com.cytavel.map.maps.MapWrapper.MapListener;
import com.cytavel.map.maps.MapWrapper.OnCameraChangeListener;
import com.cytavel.map.maps.MapWrapper.OnCancelableCallback;
import com.cytavel.map.maps.MapWrapper.OnInfoWindowClickListener;
import com.cytavel.map.maps.MapWrapper.OnMapClickListener;
import com.cytavel.map.maps.MapWrapper.OnMapLoadedListener;
import com.cytavel.map.maps.MapWrapper.OnMapLongClickListener;
import com.cytavel.map.maps.MapWrapper.OnMapScreenShotListener;
import com.cytavel.map.maps.MapWrapper.OnMapTouchListener;
import com.cytavel.map.maps.MapWrapper.OnMarkerClickListener;
import com.cytavel.map.maps.MapWrapper.OnMarkerDragListener;
import com.cytavel.map.maps.MapWrapper.OnMyLocationChangeListener;
import com.cytavel.map.maps.MapWrapper.OnPolylineClickListener;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * 监听分发着
 */
public class MapListenerDispatcher implements AMap.CancelableCallback,
        AMap.ImageInfoWindowAdapter,
        AMap.InfoWindowAdapter,
        AMap.OnCameraChangeListener,
        AMap.OnInfoWindowClickListener,
        AMap.OnMapClickListener,
        AMap.OnMapLoadedListener,
        AMap.OnMapLongClickListener,
        AMap.OnMapScreenShotListener,
        AMap.OnMapTouchListener,
        AMap.OnMarkerClickListener,
        AMap.OnMarkerDragListener,
        AMap.OnMyLocationChangeListener,
        AMap.OnPolylineClickListener {

    /**
     * Holds the object given to the constructor. When it is null no adapter is built, and every
     * callback below falls through to its no-op or default branch.
     */
    private MapListener delegate = null;

    /**
     * This field and each one below hold one AMap-typed adapter. A field stays null unless the
     * delegate implements the matching MapWrapper interface, which is why every callback
     * null-checks before forwarding.
     */
    private AMap.CancelableCallback cancelCallback= null;

    private AMap.ImageInfoWindowAdapter imageInfoWindowAdapter = null;

    private AMap.InfoWindowAdapter infoWindowAdapter = null;

    private AMap.OnCameraChangeListener cameraChangeListener = null;

    private AMap.OnInfoWindowClickListener infoWindowClickListener = null;

    private AMap.OnMapClickListener mapClickListener = null;

    private AMap.OnMapLoadedListener mapLoadedListener = null;

    private AMap.OnMapLongClickListener mapLongClickListener = null;

    private AMap.OnMapScreenShotListener screenShotListener = null;


    private AMap.OnMapTouchListener mapTouchListener = null;

    private AMap.OnMarkerClickListener markerClickListener = null;

    private AMap.OnMarkerDragListener markerDragListener = null;

    private AMap.OnMyLocationChangeListener myLocationListener = null;

    private AMap.OnPolylineClickListener polylineClickListener = null;

    /**
     * Skipping bindListeners for a null delegate changes nothing in effect, because every
     * instanceof test would fail; either way all adapter fields stay null.
     */
    public MapListenerDispatcher(@Nullable MapListener delegate) {
        this.delegate = delegate;
        if(null != delegate)
            bindListeners();
    }

    /**
     * Returns the object passed to the constructor itself, not any of the AMap adapters built from
     * it.
     */
    @Nonnull
    public MapListener getDelegate() {
        return delegate;
    }

    /**
     * The checks are independent rather than else-if, so a delegate implementing several
     * interfaces gets an adapter for each. For example, one implementing OnMapClickListener and
     * OnMarkerClickListener fills both mapClickListener and markerClickListener and leaves the
     * rest null.
     */
    private void bindListeners() {
        if(delegate instanceof OnCancelableCallback) {
            cancelCallback = MapConverter.ListenerAdapter.wrapCancelableCallback((OnCancelableCallback) delegate);
        }
        // If the delegate also implements InfoWindowAdapter, both info window fields are set, and
        // getInfoWindow and getInfoContents then consult only the image adapter.
        if(delegate instanceof InfoWindowAdapterWithId) {
            imageInfoWindowAdapter = MapConverter.ListenerAdapter.wrapImageInfoWindowAdapter((InfoWindowAdapterWithId) delegate);
        }
        if(delegate instanceof InfoWindowAdapter) {
            infoWindowAdapter = MapConverter.ListenerAdapter.wrapInfoWindowAdapter((InfoWindowAdapter) delegate);
        }
        if(delegate instanceof OnCameraChangeListener) {
            cameraChangeListener = MapConverter.ListenerAdapter.wrapCameraChangeListener((OnCameraChangeListener) delegate);
        }
        if(delegate instanceof OnInfoWindowClickListener) {
            infoWindowClickListener = MapConverter.ListenerAdapter.wrapInfoWindowClickListener((OnInfoWindowClickListener) delegate);
        }
        if(delegate instanceof OnMapClickListener) {
            mapClickListener = MapConverter.ListenerAdapter.wrapMapClickListener((OnMapClickListener) delegate);
        }
        if(delegate instanceof OnMapLoadedListener) {
            mapLoadedListener = MapConverter.ListenerAdapter.wrapMapLoadedListener((OnMapLoadedListener) delegate);
        }
        if(delegate instanceof OnMapLongClickListener) {
            mapLongClickListener = MapConverter.ListenerAdapter.wrapMapLongClickListener((OnMapLongClickListener) delegate);
        }
        if(delegate instanceof OnMapScreenShotListener) {
            screenShotListener = MapConverter.ListenerAdapter.wrapMapScreenShotListener((OnMapScreenShotListener) delegate);
        }
        if(delegate instanceof OnMapTouchListener) {
            mapTouchListener =MapConverter.ListenerAdapter.wrapMapTouchListener((OnMapTouchListener) delegate);
        }
        if(delegate instanceof OnMarkerClickListener) {
            markerClickListener = MapConverter.ListenerAdapter.wrapMarkerClickListener((OnMarkerClickListener) delegate);
        }
        if(delegate instanceof OnMarkerDragListener) {
            markerDragListener = MapConverter.ListenerAdapter.wrapMarkerDragListener((OnMarkerDragListener) delegate);
        }
        if(delegate instanceof OnMyLocationChangeListener) {
            myLocationListener = MapConverter.ListenerAdapter.wrapMyLocationChangeListener((OnMyLocationChangeListener) delegate);
        }
        if(delegate instanceof OnPolylineClickListener) {
            polylineClickListener = MapConverter.ListenerAdapter.wrapPolylineClickListener((OnPolylineClickListener) delegate);
        }
    }


    /**
     * Forwards completion of a cancelable map operation to the wrapped OnCancelableCallback; with
     * none bound, the event is dropped.
     */
    @Override
    public void onFinish() {
        if(cancelCallback != null){
            cancelCallback.onFinish();
        }
    }

    @Override
    public void onCancel() {
        if(cancelCallback != null) {
            cancelCallback.onCancel();
        }
    }

    @Override
    public long getInfoWindowUpdateTime() {
        // Yields 0 when no InfoWindowAdapterWithId was bound; otherwise the value comes from that
        // adapter.
        return imageInfoWindowAdapter != null ? imageInfoWindowAdapter.getInfoWindowUpdateTime(): 0;
    }

    /**
     * The image adapter takes precedence over the plain adapter. Null is returned when neither is
     * bound, for example for a delegate implementing only OnMapClickListener.
     */
    @Override
    public View getInfoWindow(Marker marker) {
        if(imageInfoWindowAdapter != null) {
            return imageInfoWindowAdapter.getInfoWindow(marker);
        } else if(infoWindowAdapter!=null){
            return infoWindowAdapter.getInfoWindow(marker);
        }
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        if(imageInfoWindowAdapter != null) {
            return imageInfoWindowAdapter.getInfoContents(marker);
        } else if(infoWindowAdapter!=null){
            return infoWindowAdapter.getInfoContents(marker);
        }
        return null;
    }

    /**
     * The ongoing and finished camera events go through the same adapter, so a delegate receives
     * both or neither.
     */
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        if(cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(cameraPosition);
        }
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        if(cameraChangeListener != null) {
            cameraChangeListener.onCameraChangeFinish(cameraPosition);
        }
    }

    /**
     * Info window clicks are forwarded regardless of which info window adapter, if any, supplied
     * the window's view.
     */
    @Override
    public void onInfoWindowClick(Marker marker) {
        if(infoWindowClickListener != null){
            infoWindowClickListener.onInfoWindowClick(marker);
        }
    }

    @Override
    public void onMapClick(LatLng latLng) {
        if(mapClickListener != null){
            mapClickListener.onMapClick(latLng);
        }
    }

    @Override
    public void onMapLoaded() {
        if(mapLoadedListener != null){
            mapLoadedListener.onMapLoaded();
        }
    }

    @Override
    public void onMapLongClick(LatLng latLng) {
        if(mapLongClickListener != null){
            mapLongClickListener.onMapLongClick(latLng);
        }
    }

    @Override
    public void onMapScreenShot(Bitmap bitmap) {
        if(screenShotListener != null){
            screenShotListener.onMapScreenShot(bitmap);
        }
    }

    /**
     * Both screenshot overloads forward to the same adapter; this one passes AMap's status value
     * along unchanged.
     */
    @Override
    public void onMapScreenShot(Bitmap bitmap, int status) {
        if(screenShotListener != null){
            screenShotListener.onMapScreenShot(bitmap, status);
        }
    }

    @Override
    public void onTouch(MotionEvent motionEvent) {
        if(mapTouchListener != null){
            mapTouchListener.onTouch(motionEvent);
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Short-circuit evaluation returns false without calling anything when no marker click
        // adapter is bound, so the click is reported as not handled; otherwise the adapter's
        // answer is returned.
        return markerClickListener != null && markerClickListener.onMarkerClick(marker);
    }

    /**
     * The three drag phases share one adapter, so a delegate implementing OnMarkerDragListener
     * receives start, move and end calls in the order AMap issues them.
     */
    @Override
    public void onMarkerDragStart(Marker marker) {
        if(markerDragListener != null){
            markerDragListener.onMarkerDragStart(marker);
        }
    }

    @Override
    public void onMarkerDrag(Marker marker) {
        if(markerDragListener != null){
            markerDragListener.onMarkerDrag(marker);
        }
    }

    @Override
    public void onMarkerDragEnd(Marker marker) {
        if(markerDragListener != null){
            markerDragListener.onMarkerDragEnd(marker);
        }
    }

    @Override
    public void onMyLocationChange(Location location) {
        if(myLocationListener != null) {
            myLocationListener.onMyLocationChange(location);
        }
    }

    @Override
    public void onPolylineClick(Polyline polyline) {
        if(polylineClickListener != null){
            polylineClickListener.onPolylineClick(polyline);
        }
    }
}
