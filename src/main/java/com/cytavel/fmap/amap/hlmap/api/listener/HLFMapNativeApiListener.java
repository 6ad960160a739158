/*
 * Turns the native map's camera, click, load, touch, marker and location callbacks into calls on
 * one HBFMapListener, converting LatLng to HBLatLng and MotionEvent actions to HBTouchAction. Some
 * events are filtered on the way. Camera changes are reported once per movement until the matching
 * finish, moves are reported at most every 2000 ms, and location updates need both a time gap and
 * a distance gap. Marker clicks are also routed to the cached HLFMapMarkerItem whose id matches
 * the marker's tag bean, so the cache passed in must hold markers under their bean ids.
 */
package com.cytavel.fmap.amap.hlmap.api.listener;

import android.location.Location;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.cytavel.fmap.amap.hlmap.api.cache.HLFMapCache;
import com.cytavel.fmap.amap.hlmap.api.cache.base.IHLFMapCoverItem;
import com.cytavel.fmap.amap.hlmap.api.mark.item.HLFMapMarkerItem;
import com.cytavel.fmap.protocol.map.beans.marker.MopedMapMarkBean;
import com.cytavel.fmap.protocol.map.common.bean.HBLatLng;
import com.cytavel.fmap.protocol.map.listener.HBFMapListener;
import com.cytavel.fmap.protocol.map.listener.HBTouchAction;
import com.cytavel.map.maps.DistanceUtils;
import com.cytavel.map.maps.MapWrapper;
import com.cytavel.map.maps.model.CameraPosition;
import com.cytavel.map.maps.model.LatLng;
import com.cytavel.map.maps.model.Marker2;

public class HLFMapNativeApiListener implements MapWrapper.OnCameraChangeListener,
        MapWrapper.OnMapClickListener, MapWrapper.OnMapLoadedListener,
        MapWrapper.OnMapTouchListener, MapWrapper.OnMarkerClickListener,
        MapWrapper.OnMyLocationChangeListener {
    private final HBFMapListener mapListener;
    /**
     * Gate shared by onCameraChange and onCameraChangeFinish: true means the next change starts a
     * new movement and will be reported.
     */
    boolean isCameraChangeFinish = true;

    private double channelId = 0;

    private final HLFMapCache coverCache;

    /**
     * Time of the last forwarded ACTION_MOVE, taken from System.currentTimeMillis. The starting
     * value of 0 lets the first move pass.
     */
    private long onMapTouchLatelyTime = 0;

    /**
     * Minimum gap between two location updates that get checked and possibly forwarded.
     */
    private long onMyLocationInvalidTime = 1900; //毫秒

    /**
     * Time of the last location update that passed the time check.
     */
    private long onMyLocationLatelyTime = 0;

    /**
     * A location update is forwarded only if it is farther than this from the previous fix.
     */
    private int onMyLocationInvalidDistance = 1; //米

    /**
     * Previous fix, starting at latitude 0 and longitude 0, so the first fix is measured against
     * that point.
     */
    private double lastLat = 0;
    private double lastLng = 0;

    public HLFMapNativeApiListener(HBFMapListener listener, double channelId, HLFMapCache hlfMapCache) {
        this.channelId = channelId;
        this.mapListener = listener;
        this.coverCache = hlfMapCache;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        HBLatLng hbLatLng = new HBLatLng();
        hbLatLng.setLatitude(latLng.latitude);
        hbLatLng.setLongitude(latLng.longitude);
        mapListener.onMapClick(hbLatLng);
    }

    @Override
    public boolean onMarkerClick(Marker2 marker2) {
        // The marker's tag must be a MopedMapMarkBean or null; any other type fails this cast with
        // a ClassCastException.
        MopedMapMarkBean markBean = (MopedMapMarkBean) marker2.getTag();
        // 处理 mark 点击回调事件
        String markerId = "";
        if (markBean != null) {
            markerId = markBean.id;
        }
        // The cached item's onClick runs before the outer listener is told. A missing bean or
        // empty id skips the item lookup but still forwards the click, possibly with a null bean.
        if (coverCache != null && !TextUtils.isEmpty(markerId)) {
            IHLFMapCoverItem coverItem = coverCache.getCover(markerId);
            if (coverItem instanceof HLFMapMarkerItem) {
                HLFMapMarkerItem markerItem = (HLFMapMarkerItem) coverItem;
                markerItem.onClick();
            }
        }
        mapListener.onMarkerClick(markBean);
        return true;
    }


    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        // Only the first change after a finish is forwarded. For example, a drag that fires ten
        // changes yields one onCameraChange and then one onCameraChangeFinish.
        if (!isCameraChangeFinish) {
            return;
        }
        isCameraChangeFinish = false;
        HBLatLng hbLatLng = new HBLatLng();
        hbLatLng.setLatitude(cameraPosition.target.latitude);
        hbLatLng.setLongitude(cameraPosition.target.longitude);
        mapListener.onCameraChange(hbLatLng, cameraPosition.zoom);

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // Reopens the gate so the next movement is reported again.
        isCameraChangeFinish = true;
        HBLatLng hbLatLng = new HBLatLng();
        hbLatLng.setLatitude(cameraPosition.target.latitude);
        hbLatLng.setLongitude(cameraPosition.target.longitude);
        mapListener.onCameraChangeFinish(hbLatLng, cameraPosition.zoom);
    }


    @Override
    public void onMapLoaded() {
        mapListener.onMapLoaded();
    }

    @Override
    public void onTouch(MotionEvent motionEvent) {
        // A move within 2000 ms of the last forwarded one matches no branch and is dropped. DOWN
        // and UP are always forwarded, and other actions are ignored. Example: after a move is
        // forwarded at t=10000, moves at 10500 and 11900 are dropped and one at 12000 is
        // forwarded.
        if (motionEvent.getAction() == MotionEvent.ACTION_MOVE
                && (System.currentTimeMillis() - onMapTouchLatelyTime) >= 2000) {
            onMapTouchLatelyTime = System.currentTimeMillis();
            mapListener.onTouch(HBTouchAction.ACTION_MOVE);
        } else if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            mapListener.onTouch(HBTouchAction.ACTION_DOWN);
        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            mapListener.onTouch(HBTouchAction.ACTION_UP);
        }
    }

    /**
     * This is not one of the implemented MapWrapper callbacks; callers invoke it directly to pass
     * an info window click through.
     */
    public void onInfoWindowClick(MopedMapMarkBean markBean) {
        mapListener.onInfoWindowClick(markBean);
    }

    /**
     * 定位监听器
     */
    @Override
    public void onMyLocationChange(Location location) {
        // Both gates must pass: more than 1900 ms since the last checked update, then a distance
        // from the previous fix greater than 1. Example: a fix 2 s after the last check and 5 m
        // from the previous fix is forwarded, while a fix 1 s after the last check is skipped
        // without being measured.
        if ((System.currentTimeMillis() - onMyLocationLatelyTime) > onMyLocationInvalidTime) {
            onMyLocationLatelyTime = System.currentTimeMillis();
            float disDiffer = DistanceUtils.calculateDistance(new LatLng(location.getLatitude(), location.getLongitude()), new LatLng(lastLat, lastLng));
            if (disDiffer > onMyLocationInvalidDistance) {
                mapListener.onMyLocationChange(location.getLatitude(), location.getLongitude());
            }
        }
        // These run for every fix, including throttled ones, so the distance check compares
        // against the immediately preceding fix rather than the last one forwarded.
        lastLat = location.getLatitude();
        lastLng = location.getLongitude();
    }
}
