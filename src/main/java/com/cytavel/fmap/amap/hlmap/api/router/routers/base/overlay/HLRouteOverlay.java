/*
 * Tracks every map object a route adds so they can be fitted in view and removed together.
 * Subclasses set startPoint and endPoint, then add lines and station markers through addPolyLine
 * and addStationMarker, which record what the map returns; zoomToSpan reads those records and
 * removeFromMap clears them.
 */
package com.cytavel.fmap.amap.hlmap.api.router.routers.base.overlay;

import android.content.Context;

import com.cytavel.fmap.amap.hlmap.common.HLMapIconManager;
import com.cytavel.fmap.amap.hlmap.api.router.routers.base.operate.entity.HLRouteStyleParams;
import com.cytavel.fmap.protocol.map.common.bean.MopedMapIConBean;
import com.cytavel.map.maps.CameraUpdateFactory2;
import com.cytavel.map.maps.MapWrapper;
import com.cytavel.map.maps.model.BitmapDescriptor;
import com.cytavel.map.maps.model.BitmapDescriptors;
import com.cytavel.map.maps.model.LatLng;
import com.cytavel.map.maps.model.LatLngBounds;
import com.cytavel.map.maps.model.Marker2;
import com.cytavel.map.maps.model.MarkerOptions;
import com.cytavel.map.maps.model.Polyline2;
import com.cytavel.map.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/**
 * The covers of one drawn route: its lines, the station markers of its steps and the start and end
 * markers. A subclass builds them from its route.
 */
public class HLRouteOverlay {
    protected Context mContext;
    protected MapWrapper hlMap;
    /**
     * Never assigned in this class; a subclass must set both before addStartAndEndMarker or
     * zoomToSpan uses them.
     */
    protected LatLng startPoint;
    protected LatLng endPoint;
    protected boolean nodeIconVisible = true;
    private HLRouteStyleParams hlRouteStyleParams;
    private MopedMapIConBean startIcon;
    private MopedMapIConBean endIcon;
    /**
     * Only the start marker can be hidden; the end marker is always added.
     */
    private boolean showStartMarker = true;
    private Marker2 startMarker;
    private Marker2 endMarker;
    /**
     * Both lists own what they hold: only removeFromMap takes these objects off the map.
     */
    private final List<Marker2> stationMarkers = new ArrayList<>();
    private final List<Polyline2> polylines = new ArrayList<>();

    public HLRouteOverlay(Context context, MapWrapper hlMap) {
        this.mContext = context;
        this.hlMap = hlMap;
    }

    public HLRouteStyleParams getHLRouteStyleParams() {
        return hlRouteStyleParams;
    }

    public void setHLRouteStyleParams(HLRouteStyleParams hlRouteStyleParams) {
        this.hlRouteStyleParams = hlRouteStyleParams;
    }

    public MopedMapIConBean getStartIcon() {
        return startIcon;
    }

    public void setStartIcon(MopedMapIConBean startIcon) {
        this.startIcon = startIcon;
    }

    public MopedMapIConBean getEndIcon() {
        return endIcon;
    }

    public void setEndIcon(MopedMapIConBean endIcon) {
        this.endIcon = endIcon;
    }

    public void setShowStartMarker(boolean showStartMarker) {
        this.showStartMarker = showStartMarker;
    }

    public Marker2 getStartMarker() {
        return startMarker;
    }

    /**
     * Adds the start marker (unless hidden) and the end marker, each with its icon or the default
     * green / red marker.
     */
    protected void addStartAndEndMarker() {
        if (showStartMarker) {
            // The marker fields are filled inside the callbacks, so getStartMarker and
            // removeFromMap see a marker only after HLMapIconManager has answered.
            HLMapIconManager.INSTANCE.getBitmapDescriptor(mContext, startIcon, bd -> {
                startMarker = hlMap.addMarker(new MarkerOptions().position(startPoint)
                        .icon(bd != null ? bd : BitmapDescriptors.createHueIcon(BitmapDescriptors.HUE_GREEN)));
                return Unit.INSTANCE;
            });
        }
        HLMapIconManager.INSTANCE.getBitmapDescriptor(mContext, endIcon, bd -> {
            endMarker = hlMap.addMarker(new MarkerOptions().position(endPoint)
                    .icon(bd != null ? bd : BitmapDescriptors.createHueIcon(BitmapDescriptors.HUE_RED)));
            return Unit.INSTANCE;
        });
    }

    /**
     * Each polyline is kept so zoomToSpan can include its points and removeFromMap can remove it.
     */
    protected void addPolyLine(PolylineOptions options) {
        polylines.add(hlMap.addPolyline(options));
    }

    protected void addStationMarker(MarkerOptions options) {
        stationMarkers.add(hlMap.addMarker(options));
    }

    protected BitmapDescriptor getWalkBitmapDescriptor() {
        return BitmapDescriptors.createHueIcon(BitmapDescriptors.HUE_AZURE);
    }

    /**
     * Bounds to fit instead of the whole route; null fits the route.
     */
    protected LatLngBounds getCustomLatLngBounds() {
        return null;
    }

    /**
     * Fits the route (or the custom bounds) in view, with the paddings in pixels.
     */
    public void zoomToSpan(int left, int top, int right, int bottom) {
        // Example: start (30, 120), end (31, 121) and a line through (30.5, 122) give bounds from
        // latitude 30 to 31 and longitude 120 to 122, so a line leaving the box of its ends still
        // fits.
        LatLngBounds bounds = getCustomLatLngBounds();
        if (bounds == null) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            builder.include(startPoint).include(endPoint);
            for (Polyline2 polyline : polylines) {
                for (LatLng point : polyline.getPoints()) {
                    builder.include(point);
                }
            }
            bounds = builder.build();
        }
        // The paddings reach the factory in the order left, right, top, bottom, not in this
        // method's order.
        hlMap.moveCamera(CameraUpdateFactory2.newLatLngBoundsRect(bounds, left, right, top, bottom));
    }

    public void removeFromMap() {
        if (startMarker != null) {
            startMarker.remove();
            // Each field is cleared after removal, so a second call removes nothing.
            startMarker = null;
        }
        if (endMarker != null) {
            endMarker.remove();
            endMarker = null;
        }
        for (Marker2 marker : stationMarkers) {
            marker.remove();
        }
        // Clearing the lists lets the overlay be filled again without removing old objects twice.
        stationMarkers.clear();
        for (Polyline2 polyline : polylines) {
            polyline.remove();
        }
        polylines.clear();
    }
}
