// Stand-in for AMap's search SDK (com.amap.api.services.route.RouteSearch). The real search asks
// AMap's web service, which cannot be reached; this one answers a ride search, on the main thread
// as the SDK does, with one path of one straight step from start to end and its great-circle
// distance in metres.
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

import java.util.Arrays;
import java.util.Collections;

public class RouteSearch {
    private OnRouteSearchListener listener;

    /**
     * The context is ignored and nothing is ever thrown, though the real constructor can throw
     * AMapException.
     */
    public RouteSearch(Context context) throws AMapException {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    public void calculateRideRouteAsyn(final RideRouteQuery query) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            LatLonPoint from = query.fromAndTo.from;
            LatLonPoint to = query.fromAndTo.to;
            if (from == null || to == null) {
                listener.onRideRouteSearched(null, AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER);
                return;
            }
            RideStep step = new RideStep();
            step.setPolyline(Arrays.asList(from, to));
            step.setDistance(distance(from, to));
            // Action, road and instruction stay empty here, where the real service fills them with
            // riding directions and road names.
            step.setAction("");
            step.setRoad("");
            step.setInstruction("");
            RidePath path = new RidePath();
            path.setSteps(Collections.singletonList(step));
            RideRouteResult result = new RideRouteResult();
            result.setPaths(Collections.singletonList(path));
            listener.onRideRouteSearched(result, AMapException.CODE_AMAP_SUCCESS);
        });
    }

    private static float distance(LatLonPoint a, LatLonPoint b) {
        double lat1 = Math.toRadians(a.getLatitude());
        double lat2 = Math.toRadians(b.getLatitude());
        double dLat = lat2 - lat1;
        double dLon = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return (float) (2 * 6371000 * Math.asin(Math.sqrt(h)));
    }

    public interface OnRouteSearchListener {
        void onRideRouteSearched(RideRouteResult result, int errorCode);
    }

    public static class FromAndTo {
        private final LatLonPoint from;
        private final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }
    }

    public static class RideRouteQuery {
        private final FromAndTo fromAndTo;

        public RideRouteQuery(FromAndTo fromAndTo) {
            this.fromAndTo = fromAndTo;
        }
    }
}
