/*
 * Translates between the app's own map types and the AMap SDK's types in both directions, through
 * static nested converters that hold no state. The enum converter turns app enums into SDK int
 * codes or SDK enum constants and back, and returns -1 or null for null or unmatched input. The
 * model converter builds value objects such as coordinates, bounds and camera positions, and the
 * list converter applies it element by element. The options converter uses these three to build
 * complete option objects. The listener adapter wraps app callbacks as SDK callbacks and resolves
 * each native marker or polyline to its wrapper's host before calling the app listener.
 */
package com.cytavel.map.maps.amap;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapOptions;
import com.amap.api.maps.model.AMapPara;
import com.amap.api.maps.model.ArcOptions;
import com.amap.api.maps.model.BaseHoleOptions;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.CustomMapStyleOptions;
import com.amap.api.maps.model.HeatMapItem;
import com.amap.api.maps.model.HeatMapLayerOptions;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolygonHoleOptions;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.model.TileOverlayOptions;
import com.amap.api.maps.model.VisibleRegion;
import com.amap.api.maps.model.WeightedLatLng;
import com.amap.api.maps.utils.overlay.MovingPointOverlay;
import com.google.common.base.Preconditions;
import com.cytavel.map.maps.HLMapOptions;
import com.cytavel.map.maps.LogoMargin;
import com.cytavel.map.maps.LogoPosition;
import com.cytavel.map.maps.MapType;
import com.cytavel.map.maps.ZoomPosition;
import com.cytavel.map.maps.MapWrapper.InfoWindowAdapterWithId;
import com.cytavel.map.maps.MapWrapper.InfoWindowAdapter;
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
import com.cytavel.map.maps.model.BitmapDescriptor;
import com.cytavel.map.maps.model.CapType;
import com.cytavel.map.maps.model.DottedLineType;
import com.cytavel.map.maps.model.Gradient;
import com.cytavel.map.maps.model.HeatMapLayerType;
import com.cytavel.map.maps.model.HeatMapPoint;
import com.cytavel.map.maps.model.JointType;
import com.cytavel.map.maps.model.LatLng;
import com.cytavel.map.maps.model.Marker2;
import com.cytavel.map.maps.model.MyLocationStyle;
import com.cytavel.map.maps.model.Polyline2;
import com.cytavel.map.maps.overlay.IMarker;
import com.cytavel.map.maps.overlay.IPolyline;
import com.cytavel.map.maps.animation.marker.MarkerController;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.Nullable;

public final class MapConverter {

    /**
     * Each ToCode or ToAmap method has a FromCode or FromAmap partner that reverses it where both
     * exist, so a listed constant survives a round trip. Logo margin has only the forward
     * direction.
     */
    public static final class EnumConverter {

        /**
         * The switch has no default branch, so null and any MapType constant not listed both end
         * at -1. For example, MAP_TYPE_SATELLITE returns AMap.MAP_TYPE_SATELLITE, and a constant
         * added to MapType later returns -1 until a case is added here.
         */
        static int mapTypeToCode(@Nullable MapType type) {
            if (type == null) {
                return -1;
            }
            switch (type) {
                case MAP_TYPE_NORMAL: {
                    return AMap.MAP_TYPE_NORMAL;
                }
                case MAP_TYPE_SATELLITE: {
                    return AMap.MAP_TYPE_SATELLITE;
                }
                case MAP_TYPE_NIGHT: {
                    return AMap.MAP_TYPE_NIGHT;
                }
                case MAP_TYPE_NAVI: {
                    return AMap.MAP_TYPE_NAVI;
                }
                case MAP_TYPE_BUS: {
                    return AMap.MAP_TYPE_BUS;
                }
            }
            return -1;
        }

        /**
         * Reverses mapTypeToCode for the five SDK constants. Any other code, including -1, gives
         * null, so callers must handle a null MapType.
         */
        @Nullable
        static MapType mapTypeFromCode(int code) {
            switch (code) {
                case AMap.MAP_TYPE_NORMAL: {
                    return MapType.MAP_TYPE_NORMAL;
                }
                case AMap.MAP_TYPE_SATELLITE: {
                    return MapType.MAP_TYPE_SATELLITE;
                }
                case AMap.MAP_TYPE_NIGHT: {
                    return MapType.MAP_TYPE_NIGHT;
                }
                case AMap.MAP_TYPE_NAVI: {
                    return MapType.MAP_TYPE_NAVI;
                }
                case AMap.MAP_TYPE_BUS: {
                    return MapType.MAP_TYPE_BUS;
                }
            }
            return null;
        }

        /**
         * Maps the three margin constants onto the AMapOptions codes and returns -1 for null or
         * unlisted values. No FromCode partner exists in this class, so the conversion runs in one
         * direction only.
         */
        static int logoMarginToCode(@Nullable LogoMargin margin) {
            if (margin == null) {
                return -1;
            }
            switch (margin) {
                case LOGO_MARGIN_LEFT: {
                    return AMapOptions.LOGO_MARGIN_LEFT;
                }
                case LOGO_MARGIN_RIGHT: {
                    return AMapOptions.LOGO_MARGIN_RIGHT;
                }
                case LOGO_MARGIN_BOTTOM: {
                    return AMapOptions.LOGO_MARGIN_BOTTOM;
                }
            }
            return -1;
        }

        /**
         * Uses literal codes: square is 0 and circle is 1. DOTTED_LINE_TYPE_NONE has no case, so
         * it falls through to -1 along with null. circleOptionsToAmap passes the result to the
         * circle's stroke dotted line setter.
         */
        static int dottedLineTypeToCode(@Nullable DottedLineType type) {
            if (type == null) {
                return -1;
            }
            switch (type) {
                case DOTTED_LINE_TYPE_SQUARE:
                    return 0;
                case DOTTED_LINE_TYPE_CIRCLE:
                    return 1;
            }
            return -1;
        }

        /**
         * Accepts -1 as DOTTED_LINE_TYPE_NONE, which closes the round trip: NONE becomes -1 in the
         * forward methods and comes back as NONE here. Any code other than 0, 1 or -1 returns
         * null, and polylineOptionsToHl turns that null into an exception through
         * Objects.requireNonNull.
         */
        @Nullable
        static DottedLineType dottedLineTypeFromCode(int code) {
            switch (code) {
                case 0:
                    return DottedLineType.DOTTED_LINE_TYPE_SQUARE;
                case 1:
                    return DottedLineType.DOTTED_LINE_TYPE_CIRCLE;
                case -1:
                    return DottedLineType.DOTTED_LINE_TYPE_NONE;
            }
            return null;
        }

        /**
         * Holds the same table as dottedLineTypeToCode (square 0, circle 1, else -1).
         * polylineOptionsToAmap uses this one, so both tables must be changed together to keep
         * circles and polylines consistent.
         */
        static int dottedLineTypeToIndex (@Nullable DottedLineType type) {
            if (type == null) {
                return -1;
            }
            switch (type) {
                case DOTTED_LINE_TYPE_SQUARE:
                    return 0;
                case DOTTED_LINE_TYPE_CIRCLE:
                    return 1;
            }
            return -1;
        }

        /**
         * Targets AMapPara.LineJoinType, the join enum polygonOptionsToAmap passes on. It differs
         * from the polyline join enum below even though the constant names match. Null or an
         * unlisted JointType gives null.
         */
        static AMapPara.LineJoinType jointTypeToAmap (JointType type) {
            if (type == null) {
                return null;
            }
            switch (type) {
                case JOINT_TYPE_BEVEL:
                    return AMapPara.LineJoinType.LineJoinBevel;
                case JOINT_TYPE_MITER:
                    return AMapPara.LineJoinType.LineJoinMiter;
                case JOINT_TYPE_ROUND:
                    return AMapPara.LineJoinType.LineJoinRound;
            }
            return null;
        }

        /**
         * Same three joins as jointTypeToAmap, but it returns PolylineOptions.LineJoinType for
         * polylines. Only this enum has a FromAmap partner.
         */
        static PolylineOptions.LineJoinType jointTypeToAmapPolyline(JointType type) {
            if (type == null) {
                return null;
            }
            switch (type) {
                case JOINT_TYPE_BEVEL:
                    return PolylineOptions.LineJoinType.LineJoinBevel;
                case JOINT_TYPE_MITER:
                    return PolylineOptions.LineJoinType.LineJoinMiter;
                case JOINT_TYPE_ROUND:
                    return PolylineOptions.LineJoinType.LineJoinRound;
            }
            return null;
        }

        /**
         * Reverses jointTypeToAmapPolyline. A null SDK join type gives null, which
         * polylineOptionsToHl rejects with checkNotNull.
         */
        @Nullable
        static JointType jointTypeFromAmap(@Nullable PolylineOptions.LineJoinType jointType) {
            if (jointType == null) {
                return null;
            }
            switch (jointType) {
                case LineJoinBevel:
                    return JointType.JOINT_TYPE_BEVEL;
                case LineJoinMiter:
                    return JointType.JOINT_TYPE_MITER;
                case LineJoinRound:
                    return JointType.JOINT_TYPE_ROUND;
            }
            return null;
        }

        /**
         * Maps all four cap styles one to one, and null stays null. polylineOptionsToAmap feeds
         * this into lineCapType.
         */
        @Nullable
        static PolylineOptions.LineCapType capTypeToAmap(@Nullable CapType capType) {
            if (capType == null) {
                return null;
            }
            switch (capType) {
                case CAP_TYPE_ARROW:
                    return PolylineOptions.LineCapType.LineCapArrow;
                case CAP_TYPE_BUTT:
                    return PolylineOptions.LineCapType.LineCapButt;
                case CAP_TYPE_ROUND:
                    return PolylineOptions.LineCapType.LineCapRound;
                case CAP_TYPE_SQUARE:
                    return PolylineOptions.LineCapType.LineCapSquare;
            }
            return null;
        }

        /**
         * Reverses capTypeToAmap. polylineOptionsToHl wraps the result in checkNotNull, so a
         * native polyline whose cap type reads back as null makes that conversion throw
         * NullPointerException.
         */
        @Nullable
        static CapType capTypeFromAmap(@Nullable PolylineOptions.LineCapType lineCapType) {
            if (lineCapType == null) {
                return null;
            }
            switch (lineCapType) {
                case LineCapArrow:
                    return CapType.CAP_TYPE_ARROW;
                case LineCapButt:
                    return CapType.CAP_TYPE_BUTT;
                case LineCapRound:
                    return CapType.CAP_TYPE_ROUND;
                case LineCapSquare:
                    return CapType.CAP_TYPE_SQUARE;
            }
            return null;
        }

        /**
         * Maps bottom-left, bottom-center and bottom-right onto the AMapOptions position codes.
         * mapOptionsToAmap passes -1 straight to logoPosition when the app options have no
         * position.
         */
        static int logoPositionToCode(@Nullable LogoPosition position) {
            if (position == null) {
                return -1;
            }
            switch (position) {
                case LOGO_POSITION_BOTTOM_LEFT: {
                    return AMapOptions.LOGO_POSITION_BOTTOM_LEFT;
                }
                case LOGO_POSITION_BOTTOM_CENTER: {
                    return AMapOptions.LOGO_POSITION_BOTTOM_CENTER;
                }
                case LOGO_POSITION_BOTTOM_RIGHT: {
                    return AMapOptions.LOGO_POSITION_BOTTOM_RIGHT;
                }
            }
            return -1;
        }

        /**
         * Reverses logoPositionToCode. Codes outside the three positions, including -1, give null.
         */
        @Nullable
        static LogoPosition logoPositionFromCode(int logoPosition) {
            switch (logoPosition) {
                case AMapOptions.LOGO_POSITION_BOTTOM_LEFT:
                    return LogoPosition.LOGO_POSITION_BOTTOM_LEFT;
                case AMapOptions.LOGO_POSITION_BOTTOM_CENTER:
                    return LogoPosition.LOGO_POSITION_BOTTOM_CENTER;
                case AMapOptions.LOGO_POSITION_BOTTOM_RIGHT:
                    return LogoPosition.LOGO_POSITION_BOTTOM_RIGHT;
            }
            return null;
        }

        /**
         * Only two zoom positions exist. ZOOM_POSITION_RIGHT_BOTTOM maps to the SDK constant
         * spelled AMapOptions.ZOOM_POSITION_RIGHT_BUTTOM, so the spellings differ on the two
         * sides. Null or unlisted values give -1.
         */
        static int zoomPositionToCode(@Nullable ZoomPosition position) {
            if (position == null) {
                return -1;
            }
            switch (position) {
                case ZOOM_POSITION_RIGHT_CENTER: {
                    return AMapOptions.ZOOM_POSITION_RIGHT_CENTER;
                }
                case ZOOM_POSITION_RIGHT_BOTTOM: {
                    return AMapOptions.ZOOM_POSITION_RIGHT_BUTTOM;
                }
            }
            return -1;
        }

        @Nullable
        static ZoomPosition zoomPositionFromCode(int zoomPosition) {
            switch (zoomPosition) {
                case AMapOptions.ZOOM_POSITION_RIGHT_CENTER:
                    return ZoomPosition.ZOOM_POSITION_RIGHT_CENTER;
                case AMapOptions.ZOOM_POSITION_RIGHT_BUTTOM:
                    return ZoomPosition.ZOOM_POSITION_RIGHT_BOTTOM;
            }
            return null;
        }

        /**
         * Maps each of the eight app location types to the SDK MyLocationStyle constant of the
         * same name. The SDK class is written fully qualified because the app's MyLocationStyle is
         * the one imported. Null or unlisted values give -1, which myLocationStyleToAmap passes on
         * unchanged.
         */
        static int myLocationTypeToCode(@Nullable MyLocationStyle.MyLocationType type) {
            if (type == null) {
                return -1;
            }
            switch (type) {
                case LOCATION_TYPE_SHOW: {
                    return com.amap.api.maps.model.MyLocationStyle.LOCATION_TYPE_SHOW;
                }
                case LOCATION_TYPE_LOCATE: {
                    return com.amap.api.maps.model.MyLocationStyle.LOCATION_TYPE_LOCATE;
                }
                case LOCATION_TYPE_FOLLOW: {
                    return com.amap.api.maps.model.MyLocationStyle.LOCATION_TYPE_FOLLOW;
                }
                case LOCATION_TYPE_MAP_ROTATE: {
                    return com.amap.api.maps.model.MyLocationStyle.LOCATION_TYPE_MAP_ROTATE;
                }
                case LOCATION_TYPE_LOCATION_ROTATE: {
                    return com.amap.api.maps.model.MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE;
                }
                case LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER: {
                    return com.amap.api.maps.model.MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER;
                }
                case LOCATION_TYPE_FOLLOW_NO_CENTER: {
                    return com.amap.api.maps.model.MyLocationStyle.LOCATION_TYPE_FOLLOW_NO_CENTER;
                }
                case LOCATION_TYPE_MAP_ROTATE_NO_CENTER: {
                    return com.amap.api.maps.model.MyLocationStyle.LOCATION_TYPE_MAP_ROTATE_NO_CENTER;
                }
            }
            return -1;
        }

        /**
         * Reverses myLocationTypeToCode for the eight SDK constants. Any other code returns null,
         * and myLocationStyleToHl rejects that null with checkNotNull.
         */
        @Nullable
        static MyLocationStyle.MyLocationType myLocationTypeFromCode(int type) {
            switch (type) {
                case com.amap.api.maps.model.MyLocationStyle.LOCATION_TYPE_SHOW: {
                    return MyLocationStyle.MyLocationType.LOCATION_TYPE_SHOW;
                }
                case com.amap.api.maps.model.MyLocationStyle.LOCATION_TYPE_LOCATE: {
                    return MyLocationStyle.MyLocationType.LOCATION_TYPE_LOCATE;
                }
                case com.amap.api.maps.model.MyLocationStyle.LOCATION_TYPE_FOLLOW: {
                    return MyLocationStyle.MyLocationType.LOCATION_TYPE_FOLLOW;
                }
                case com.amap.api.maps.model.MyLocationStyle.LOCATION_TYPE_MAP_ROTATE: {
                    return MyLocationStyle.MyLocationType.LOCATION_TYPE_MAP_ROTATE;
                }
                case com.amap.api.maps.model.MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE: {
                    return MyLocationStyle.MyLocationType.LOCATION_TYPE_LOCATION_ROTATE;
                }
                case com.amap.api.maps.model.MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER: {
                    return MyLocationStyle.MyLocationType.LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER;
                }
                case com.amap.api.maps.model.MyLocationStyle.LOCATION_TYPE_FOLLOW_NO_CENTER: {
                    return MyLocationStyle.MyLocationType.LOCATION_TYPE_FOLLOW_NO_CENTER;
                }
                case com.amap.api.maps.model.MyLocationStyle.LOCATION_TYPE_MAP_ROTATE_NO_CENTER: {
                    return MyLocationStyle.MyLocationType.LOCATION_TYPE_MAP_ROTATE_NO_CENTER;
                }
            }
            return null;
        }

        /**
         * Uses literal codes NORMAL 0, GRID 1 and HEXAGON 2. The case order differs from the
         * numeric order, so keep heatMapLayerTypeFromCode in step by value, not by position. Null
         * gives -1.
         */
        static int heatMapLayerTypeToCode(@Nullable HeatMapLayerType heatMapLayerType) {
            if (heatMapLayerType == null) {
                return -1;
            }
            switch (heatMapLayerType) {
                case TYPE_GRID: {
                    return 1;
                }
                case TYPE_HEXAGON: {
                    return 2;
                }
                case TYPE_NORMAL: {
                    return 0;
                }
            }
            return -1;
        }

        /**
         * Reverses heatMapLayerTypeToCode. For example, 2 gives TYPE_HEXAGON and 3 gives null,
         * which heatMapLayerOptionsToHl then stores as the layer type.
         */
        @Nullable
        static HeatMapLayerType heatMapLayerTypeFromCode(int heatMapLayerType) {
            switch (heatMapLayerType) {
                case 1: {
                    return HeatMapLayerType.TYPE_GRID;
                }
                case 2: {
                    return HeatMapLayerType.TYPE_HEXAGON;
                }
                case 0: {
                    return HeatMapLayerType.TYPE_NORMAL;
                }
            }
            return null;
        }
    }

    /**
     * Converts value objects field by field, calling latLngToAmap or latLngToHl for every nested
     * coordinate. A null nested coordinate therefore becomes null in the result rather than
     * throwing.
     */
    public static final class ModelConverter {

        /**
         * Builds the SDK CameraPosition through its positional constructor in the order target,
         * zoom, tilt, bearing. Swapping two float arguments would still compile, so that order
         * must match the constructor.
         */
        @Nullable
        public static CameraPosition cameraPositionToAmap(@Nullable com.cytavel.map.maps.model.CameraPosition cameraPosition) {
            if (cameraPosition == null) {
                return null;
            }
            return new CameraPosition(
                    latLngToAmap(cameraPosition.target),
                    cameraPosition.zoom,
                    cameraPosition.tilt,
                    cameraPosition.bearing
            );
        }

        /**
         * Uses the app builder with named setters, so the field order here is free. A null SDK
         * target becomes a null app target.
         */
        @Nullable
        public static com.cytavel.map.maps.model.CameraPosition cameraPositionToHl(@Nullable com.amap.api.maps.model.CameraPosition cameraPosition) {
            if (cameraPosition == null) {
                return null;
            }
            return com.cytavel.map.maps.model.CameraPosition.builder()
                    .bearing(cameraPosition.bearing)
                    .tilt(cameraPosition.tilt)
                    .zoom(cameraPosition.zoom)
                    .target(latLngToHl(cameraPosition.target))
                    .build();
        }

        /**
         * Copies latitude and longitude into a new SDK LatLng. Every other coordinate conversion
         * toward the SDK in this class goes through this method.
         */
        @Nullable
        public static com.amap.api.maps.model.LatLng latLngToAmap(@Nullable LatLng latLng) {
            if (latLng == null) {
                return null;
            }
            return new com.amap.api.maps.model.LatLng(
                    latLng.latitude,
                    latLng.longitude
            );
        }

        /**
         * The mirror of latLngToAmap. Each conversion toward the app that involves coordinates,
         * from camera targets to heat map items and polyline points, funnels through here.
         */
        @Nullable
        public static LatLng latLngToHl(@Nullable com.amap.api.maps.model.LatLng latLng) {
            if (latLng == null) {
                return null;
            }
            return new LatLng(
                    latLng.latitude,
                    latLng.longitude
            );
        }

        /**
         * Passes southwest first and northeast second, matching the two-argument LatLngBounds
         * constructor. Each corner is converted on its own, so a null corner stays null.
         */
        @Nullable
        public static LatLngBounds latLngBoundsToAmap(@Nullable com.cytavel.map.maps.model.LatLngBounds bounds) {
            if (bounds == null) {
                return null;
            }
            return new LatLngBounds(
                    latLngToAmap(bounds.southwest),
                    latLngToAmap(bounds.northeast)
            );
        }

        /**
         * Passes the four corners in the order nearLeft, nearRight, farLeft, farRight, then
         * converts the bounds through latLngBoundsToAmap. The order must follow the SDK
         * constructor's parameter order.
         */
        @Nullable
        public static VisibleRegion visibleRegionToAmap(@Nullable com.cytavel.map.maps.model.VisibleRegion region) {
            if (region == null) {
                return null;
            }
            return new VisibleRegion(latLngToAmap(region.nearLeft),
                    latLngToAmap(region.nearRight),
                    latLngToAmap(region.farLeft),
                    latLngToAmap(region.farRight),
                    latLngBoundsToAmap(region.latLngBounds));
        }

        /**
         * Mirror of latLngBoundsToAmap, converting each corner through latLngToHl.
         */
        @Nullable
        public static com.cytavel.map.maps.model.LatLngBounds latLngBoundsToHl(@Nullable LatLngBounds bounds) {
            if (bounds == null) {
                return null;
            }
            return new com.cytavel.map.maps.model.LatLngBounds(
                    latLngToHl(bounds.southwest),
                    latLngToHl(bounds.northeast)
            );
        }

        /**
         * Mirror of visibleRegionToAmap, with the same corner order and the bounds converted
         * through latLngBoundsToHl.
         */
        @Nullable
        public static com.cytavel.map.maps.model.VisibleRegion visibleRegionToHl(@Nullable VisibleRegion region) {
            if (region == null) {
                return null;
            }
            return new com.cytavel.map.maps.model.VisibleRegion(
                    latLngToHl(region.nearLeft),
                    latLngToHl(region.nearRight),
                    latLngToHl(region.farLeft),
                    latLngToHl(region.farRight),
                    latLngBoundsToHl(region.latLngBounds)
            );
        }

        /**
         * Converts the point and carries the intensity over unchanged. toHlWeightedLatLngs calls
         * this for each list element.
         */
        @Nullable
        public static com.cytavel.map.maps.model.WeightedLatLng weightedLatLngToHl(@Nullable WeightedLatLng weightedLatLng) {
            if (weightedLatLng == null) {
                return null;
            }
            return new com.cytavel.map.maps.model.WeightedLatLng(
                    latLngToHl(weightedLatLng.latLng),
                    weightedLatLng.intensity
            );
        }

        /**
         * Mirror of weightedLatLngToHl, called per element by toAmapWeightedLatLngs for heat map
         * data.
         */
        @Nullable
        public static WeightedLatLng weightedLatLngToAmap(@Nullable com.cytavel.map.maps.model.WeightedLatLng weightedLatLng) {
            if (weightedLatLng == null) {
                return null;
            }
            return new WeightedLatLng(
                    latLngToAmap(weightedLatLng.latLng),
                    weightedLatLng.intensity
            );
        }

        /**
         * Passes the SDK gradient's colors and start points straight into the app Gradient
         * constructor, without changing them.
         */
        @Nullable
        public static Gradient gradientToHl(@Nullable com.amap.api.maps.model.Gradient gradient) {
            if (gradient == null) {
                return null;
            }
            return new Gradient(gradient.getColors(), gradient.getStartPoints());
        }

        /**
         * Mirror of gradientToHl, used by both heat map option converters and the heatmap tile
         * provider converter.
         */
        @Nullable
        public static com.amap.api.maps.model.Gradient gradientToAmap(@Nullable Gradient gradient) {
            if (gradient == null) {
                return null;
            }
            return new com.amap.api.maps.model.Gradient(gradient.getColors(), gradient.getStartPoints());
        }

        /**
         * The SDK item's center goes through latLngToHl, its getIndexes result is stored with
         * setColors, and the intensity is copied as is.
         */
        @Nullable
        public static HeatMapPoint heatMapItemToHl(@Nullable HeatMapItem heatMapItem) {
            if (heatMapItem == null) {
                return null;
            }
            HeatMapPoint point = new HeatMapPoint();
            point.setPosition(latLngToHl(heatMapItem.getCenter()));
            point.setColors(heatMapItem.getIndexes());
            point.setIntensity(heatMapItem.getIntensity());
            return point;
        }

        /**
         * Reads point.getPosition() twice and dereferences it, so a HeatMapPoint without a
         * position throws NullPointerException. The colors go back through setIndexes, which
         * reverses heatMapItemToHl.
         */
        @Nullable
        public static HeatMapItem heatMapItemToAmap(@Nullable HeatMapPoint point) {
            if (point == null) {
                return null;
            }
            HeatMapItem heatMapItem = new HeatMapItem();
            heatMapItem.setCenter(point.getPosition().latitude, point.getPosition().longitude);
            heatMapItem.setIndexes(point.getColors());
            heatMapItem.setIntensity(point.getIntensity());
            return heatMapItem;
        }
    }

    /**
     * Each wrap method returns null for a null app listener and otherwise returns an SDK listener
     * that converts its arguments and forwards them. Marker and polyline callbacks look up the
     * wrapper registered for the native object through BaseWrapper.findWrapper.
     */
    public static final class ListenerAdapter {

        /**
         * Forwards onFinish and onCancel one to one. No arguments need converting.
         */
        @Nullable
        public static AMap.CancelableCallback wrapCancelableCallback(@Nullable OnCancelableCallback callback) {
            if (callback == null) {
                return null;
            }
            return new AMap.CancelableCallback() {
                @Override
                public void onFinish() {
                    callback.onFinish();
                }

                @Override
                public void onCancel() {
                    callback.onCancel();
                }
            };
        }

        /**
         * The returned adapter holds the app adapter, so later changes to that adapter's id show
         * up through getInfoWindowUpdateTime.
         */
        @Nullable
        public static AMap.ImageInfoWindowAdapter wrapImageInfoWindowAdapter(@Nullable InfoWindowAdapterWithId adapter) {
            if (adapter == null) {
                return null;
            }
            // Image info window variant. The adapter's id is forwarded as the update time, and both
            // view callbacks resolve the marker the same way as the other marker listeners.
            return new AMap.ImageInfoWindowAdapter() {
                @Override
                public long getInfoWindowUpdateTime() {
                    return adapter.getId();
                }

                @Override
                public View getInfoWindow(com.amap.api.maps.model.Marker marker) {
                    // The lookup result is cast to AMapMarker, so a wrapper of another type
                    // registered for this marker would throw ClassCastException. When no wrapper
                    // is found, a new Marker2 is built around a fresh AMapMarker on each such
                    // call, and its native marker stands in.
                    IMarker wrapper = (AMapMarker) BaseWrapper.findWrapper(marker);
                    if (wrapper == null) {
                        Log.e("HLMap", "[getInfoWindow] Wrapper not found, one will be created.");
                        wrapper = new Marker2(new AMapMarker(marker)).getNativeMarker();
                    }
                    // getHost must return non-null, because checkNotNull throws
                    // NullPointerException before the app adapter is reached. Every marker and
                    // polyline callback in this class uses the same guard.
                    return adapter.getInfoWindow(Preconditions.checkNotNull(wrapper.getHost()));
                }

                @Override
                public View getInfoContents(com.amap.api.maps.model.Marker marker) {
                    IMarker wrapper = (AMapMarker) BaseWrapper.findWrapper(marker);
                    if (wrapper == null) {
                        Log.e("HLMap", "[getInfoContents] Wrapper not found, one will be created.");
                        wrapper = new Marker2(new AMapMarker(marker)).getNativeMarker();
                    }
                    return adapter.getInfoContents(Preconditions.checkNotNull(wrapper.getHost()));
                }
            };
        }

        /**
         * Same marker lookup and fallback as the image variant, without the update time method.
         */
        @Nullable
        public static AMap.InfoWindowAdapter wrapInfoWindowAdapter(@Nullable InfoWindowAdapter adapter) {
            if (adapter == null) {
                return null;
            }
            return new AMap.InfoWindowAdapter() {
                @Override
                public View getInfoWindow(com.amap.api.maps.model.Marker marker) {
                    IMarker wrapper = (AMapMarker) BaseWrapper.findWrapper(marker);
                    if (wrapper == null) {
                        Log.e("HLMap", "[getInfoWindow] Wrapper not found, one will be created.");
                        wrapper = new Marker2(new AMapMarker(marker)).getNativeMarker();
                    }
                    return adapter.getInfoWindow(Preconditions.checkNotNull(wrapper.getHost()));
                }

                @Override
                public View getInfoContents(com.amap.api.maps.model.Marker marker) {
                    IMarker wrapper = (AMapMarker) BaseWrapper.findWrapper(marker);
                    if (wrapper == null) {
                        Log.e("HLMap", "[getInfoContents] Wrapper not found, one will be created.");
                        wrapper = new Marker2(new AMapMarker(marker)).getNativeMarker();
                    }
                    return adapter.getInfoContents(Preconditions.checkNotNull(wrapper.getHost()));
                }
            };
        }

        /**
         * Both callbacks convert the SDK camera position with cameraPositionToHl. A null position
         * from the SDK reaches the app listener as null.
         */
        @Nullable
        public static AMap.OnCameraChangeListener wrapCameraChangeListener(@Nullable OnCameraChangeListener listener) {
            if (listener == null) {
                return null;
            }
            return new AMap.OnCameraChangeListener() {
                @Override
                public void onCameraChange(CameraPosition cameraPosition) {
                    listener.onCameraChange(ModelConverter.cameraPositionToHl(cameraPosition));
                }

                @Override
                public void onCameraChangeFinish(CameraPosition cameraPosition) {
                    listener.onCameraChangeFinish(ModelConverter.cameraPositionToHl(cameraPosition));
                }
            };
        }

        /**
         * Resolves the clicked marker with the same findWrapper, fallback and checkNotNull steps,
         * then hands the host to the app listener.
         */
        @Nullable
        public static AMap.OnInfoWindowClickListener wrapInfoWindowClickListener(@Nullable OnInfoWindowClickListener listener) {
            if (listener == null) {
                return null;
            }
            return (marker -> {
                IMarker wrapper = (AMapMarker) BaseWrapper.findWrapper(marker);
                if (wrapper == null) {
                    Log.e("HLMap", "[onInfoWindowClick] Wrapper not found, one will be created.");
                    wrapper = new Marker2(new AMapMarker(marker)).getNativeMarker();
                }
                listener.onInfoWindowClick(
                        Preconditions.checkNotNull(wrapper.getHost())
                );
            });
        }

        /**
         * Converts the tapped SDK coordinate through latLngToHl before forwarding it.
         */
        @Nullable
        public static AMap.OnMapClickListener wrapMapClickListener(@Nullable OnMapClickListener listener) {
            if (listener == null) {
                return null;
            }
            return (latLng -> listener.onMapClick(
                    ModelConverter.latLngToHl(latLng)
            ));
        }

        /**
         * A method reference works here because the SDK callback and the app method both take no
         * arguments.
         */
        @Nullable
        public static AMap.OnMapLoadedListener wrapMapLoadedListener(@Nullable OnMapLoadedListener listener) {
            if (listener == null) {
                return null;
            }
            return listener::onMapLoaded;
        }

        /**
         * Same coordinate conversion as wrapMapClickListener, for long presses.
         */
        @Nullable
        public static AMap.OnMapLongClickListener wrapMapLongClickListener(@Nullable OnMapLongClickListener listener) {
            if (listener == null) {
                return null;
            }
            return (latLng -> listener.onMapLongClick(
                    ModelConverter.latLngToHl(latLng)
            ));
        }

        /**
         * The one-argument SDK callback goes to onScreenShot and the two-argument one goes to
         * onScreenShotWithStatus. The bitmap and status are passed unchanged.
         */
        @Nullable
        public static AMap.OnMapScreenShotListener wrapMapScreenShotListener(@Nullable OnMapScreenShotListener listener) {
            if (listener == null) {
                return null;
            }
            return new AMap.OnMapScreenShotListener() {
                @Override
                public void onMapScreenShot(Bitmap bitmap) {
                    listener.onScreenShot(bitmap);
                }

                @Override
                public void onMapScreenShot(Bitmap bitmap, int status) {
                    listener.onScreenShotWithStatus(bitmap, status);
                }
            };
        }


        /**
         * The SDK's touch argument is forwarded as is through the method reference, so the app's
         * onTouch must accept the same type.
         */
        @Nullable
        public static AMap.OnMapTouchListener wrapMapTouchListener(@Nullable OnMapTouchListener listener) {
            if (listener == null) {
                return null;
            }
            return listener::onTouch;
        }

        /**
         * The app listener's return value goes back to the SDK as the click result. The marker is
         * resolved exactly as in the other marker callbacks.
         */
        @Nullable
        public static AMap.OnMarkerClickListener wrapMarkerClickListener(@Nullable OnMarkerClickListener listener) {
            if (listener == null) {
                return null;
            }
            return (marker) -> {
                IMarker wrapper = (AMapMarker) BaseWrapper.findWrapper(marker);
                if (wrapper == null) {
                    Log.e("HLMap", "[onMarkerClick] Wrapper not found, one will be created.");
                    wrapper = new Marker2(new AMapMarker(marker)).getNativeMarker();
                }
                return listener.onMarkerClick(
                        Preconditions.checkNotNull(wrapper.getHost())
                );
            };
        }

        /**
         * Each of the three drag callbacks does its own wrapper lookup. A missing wrapper can
         * therefore produce a separate fallback wrapper for start, each move and end, and the app
         * may receive different host objects within one drag.
         */
        @Nullable
        public static AMap.OnMarkerDragListener wrapMarkerDragListener(@Nullable OnMarkerDragListener listener) {
            if (listener == null) {
                return null;
            }
            return new AMap.OnMarkerDragListener() {
                @Override
                public void onMarkerDragStart(Marker marker) {
                    IMarker wrapper = (AMapMarker) BaseWrapper.findWrapper(marker);
                    if (wrapper == null) {
                        Log.e("HLMap", "[onMarkerDragStart] Wrapper not found, one will be created.");
                        wrapper = new Marker2(new AMapMarker(marker)).getNativeMarker();
                    }
                    listener.onMarkerDragStart(Preconditions.checkNotNull(wrapper.getHost()));
                }

                @Override
                public void onMarkerDrag(Marker marker) {
                    IMarker wrapper = (AMapMarker) BaseWrapper.findWrapper(marker);
                    if (wrapper == null) {
                        Log.e("HLMap", "[onMarkerDrag] Wrapper not found, one will be created.");
                        wrapper = new Marker2(new AMapMarker(marker)).getNativeMarker();
                    }
                    listener.onMarkerDrag(Preconditions.checkNotNull(wrapper.getHost()));
                }

                @Override
                public void onMarkerDragEnd(Marker marker) {
                    IMarker wrapper = (AMapMarker) BaseWrapper.findWrapper(marker);
                    if (wrapper == null) {
                        Log.e("HLMap", "[onMarkerDragEnd] Wrapper not found, one will be created.");
                        wrapper = new Marker2(new AMapMarker(marker)).getNativeMarker();
                    }
                    listener.onMarkerDragEnd(Preconditions.checkNotNull(wrapper.getHost()));
                }
            };
        }

        /**
         * Forwards the SDK's location argument unchanged through the method reference.
         */
        @Nullable
        public static AMap.OnMyLocationChangeListener wrapMyLocationChangeListener(@Nullable OnMyLocationChangeListener listener) {
            if (listener == null) {
                return null;
            }
            return listener::onMyLocationChange;
        }

        /**
         * Mirrors the marker pattern for polylines: the lookup result is cast to AMapPolyline, and
         * the fallback is new Polyline2(new AMapPolyline(polyline)).getNativePolyline(), whose
         * host must be non-null.
         */
        @Nullable
        public static AMap.OnPolylineClickListener wrapPolylineClickListener(@Nullable OnPolylineClickListener listener) {
            if (listener == null) {
                return null;
            }
            return (polyline) -> {
                IPolyline wrapper = (AMapPolyline) BaseWrapper.findWrapper(polyline);
                if (wrapper == null) {
                    Log.e("HLMap", "[onPolylineClickListener] Wrapper not found, one will be created.");
                    wrapper = new Polyline2(new AMapPolyline(polyline)).getNativePolyline();
                }
                listener.onPolylineClick(Preconditions.checkNotNull(wrapper.getHost()));
            };
        }

        /**
         * Returns a method reference, so the SDK's move argument reaches
         * MarkerController.MoveListener.onMove unchanged.
         */
        @Nullable
        public static MovingPointOverlay.MoveListener wrapMoveListener(@Nullable MarkerController.MoveListener moveListener) {
            if (moveListener == null) {
                return null;
            }
            return moveListener::onMove;
        }
    }

    /**
     * Builds SDK option objects from app options and back, taking every enum from EnumConverter,
     * every coordinate from ModelConverter and every list from ListConverter. The ToHl directions
     * throw when an SDK enum value has no app counterpart, because they wrap those lookups in
     * checkNotNull or requireNonNull.
     */
    public static final class OptionsConverter {

        /**
         * Chains the SDK option setters in one expression. A null camera stays null, and a missing
         * map type or logo position is sent as -1 from EnumConverter.
         */
        @Nullable
        public static AMapOptions mapOptionsToAmap(@Nullable HLMapOptions options) {
            if (options == null) {
                return null;
            }
            return new AMapOptions()
                    .camera(ModelConverter.cameraPositionToAmap(options.getCamera()))
                    .mapType(EnumConverter.mapTypeToCode(options.getMapType()))
                    .logoPosition(EnumConverter.logoPositionToCode(options.getLogoPosition()))
                    .rotateGesturesEnabled(options.getRotateGesturesEnabled())
                    .scrollGesturesEnabled(options.getScrollGesturesEnabled())
                    .tiltGesturesEnabled(options.getTiltGesturesEnabled())
                    .zoomGesturesEnabled(options.getZoomGesturesEnabled())
                    .zoomControlsEnabled(options.getZoomControlsEnabled())
                    .zOrderOnTop(options.getZOrderOnTop())
                    .compassEnabled(options.getCompassEnabled())
                    .scaleControlsEnabled(options.getScaleControlsEnabled());
        }

        /**
         * Passes the three points in the order start, passed, end to ArcOptions.point, then stroke
         * and visibility. The builder is kept in a local and returned after the chain.
         */
        @Nullable
        static ArcOptions arcOptionsToAmap(@Nullable com.cytavel.map.maps.model.ArcOptions options) {
            if (options == null) {
                return null;
            }
            ArcOptions arcOptions = new ArcOptions();
            arcOptions.point(ModelConverter.latLngToAmap(options.getStart()), ModelConverter.latLngToAmap(options.getPassed()), ModelConverter.latLngToAmap(options.getEnd()))
                .strokeWidth(options.getStrokeWidth())
                .strokeColor(options.getStrokeColor())
                .visible(options.isVisible());
            return arcOptions;
        }

        /**
         * The dotted stroke type is the -1, 0 or 1 code from dottedLineTypeToCode. For example,
         * DOTTED_LINE_TYPE_NONE sends -1.
         */
        @Nullable
        static CircleOptions circleOptionsToAmap(@Nullable com.cytavel.map.maps.model.CircleOptions options) {
            if (options == null) {
                return null;
            }
            CircleOptions circleOptions = new CircleOptions();
            circleOptions.center(ModelConverter.latLngToAmap(options.getCenter()))
                .radius(options.getRadius())
                .strokeWidth(options.getStrokeWidth())
                .strokeColor(options.getStrokeColor())
                .fillColor(options.getFillColor())
                .zIndex(options.getZIndex())
                .visible(options.isVisible())
                .setStrokeDottedLineType(EnumConverter.dottedLineTypeToCode(options.getStrokeDottedLineType()));
            return circleOptions;
        }

        /**
         * Converts the icon list before the chain by taking each descriptor's native delegate. A
         * null icon list gives null, which is passed to icons as is. The anchor takes U and V, and
         * the info window offset takes X and Y, in that order.
         */
        @Nullable
        static MarkerOptions markerOptionsToAmap(@Nullable com.cytavel.map.maps.model.MarkerOptions options) {
            if (options == null) {
                return null;
            }
            MarkerOptions markerOptions = new MarkerOptions();
            ArrayList<com.amap.api.maps.model.BitmapDescriptor> amapDescriptors = ListConverter.toAmapBitmapDescriptors(options.getIcons());
            markerOptions.alpha(options.getAlpha())
                .anchor(options.getAnchorU(), options.getAnchorV())
                .draggable(options.isDraggable())
                .icons(amapDescriptors)
                .infoWindowEnable(options.isInfoWindowEnable())
                .period(options.getPeriod())
                .position(ModelConverter.latLngToAmap(options.getPosition()))
                .rotateAngle(options.getRotateAngle())
                .setFlat(options.isFlat())
                .setGps(options.isGps())
                .setInfoWindowOffset(options.getInfoWindowOffsetX(), options.getInfoWindowOffsetY())
                .snippet(options.getSnippet())
                .title(options.getTitle())
                .visible(options.isVisible())
                .zIndex(options.getZIndex())
                .displayLevel(options.getDisplayLevel());
            return markerOptions;
        }

        /**
         * Creates new app BitmapDescriptor wrappers for the SDK icons instead of looking up
         * existing ones, so icons read back this way are different objects from the ones
         * originally passed in.
         */
        @Nullable
        static com.cytavel.map.maps.model.MarkerOptions markerOptionsToHl(@Nullable MarkerOptions options) {
            if (options == null) {
                return null;
            }
            com.cytavel.map.maps.model.MarkerOptions markerOptions = new com.cytavel.map.maps.model.MarkerOptions();
            ArrayList<BitmapDescriptor> hlDescriptors = ListConverter.toHlBitmapDescriptors(options.getIcons());
            markerOptions.alpha(options.getAlpha())
                .anchor(options.getAnchorU(), options.getAnchorV())
                .draggable(options.isDraggable())
                .infoWindowEnable(options.isInfoWindowEnable())
                .period(options.getPeriod())
                .position(ModelConverter.latLngToHl(options.getPosition()))
                .rotateAngle(options.getRotateAngle())
                .setFlat(options.isFlat())
                .setGps(options.isGps())
                .setInfoWindowOffset(options.getInfoWindowOffsetX(), options.getInfoWindowOffsetY())
                .snippet(options.getSnippet())
                .title(options.getTitle())
                .visible(options.isVisible())
                .zIndex(options.getZIndex())
                .displayLevel(options.getDisplayLevel());
            // icons is called only when the SDK returned a list, so a null list leaves the app
            // options' own default icons untouched.
            if (hlDescriptors != null) {
                markerOptions.icons(hlDescriptors);
            }
            return markerOptions;
        }

        /**
         * Presizes the result to the hole's point count and converts each point with latLngToHl.
         * getPoints must be non-null, or size() throws.
         */
        @Nullable
        static List<LatLng> polygonHoleToLatLngs(@Nullable PolygonHoleOptions polygonHole) {
            if (polygonHole == null) {
                return null;
            }
            List<com.amap.api.maps.model.LatLng> points = polygonHole.getPoints();
            List<LatLng> hlPoints = new ArrayList<>(points.size());
            for (com.amap.api.maps.model.LatLng point : points) {
                hlPoints.add(ModelConverter.latLngToHl(point));
            }
            return hlPoints;
        }

        /**
         * options.getPoints() and options.getHoles() must both be non-null, because size() is
         * called on each. Points and holes are set on the SDK options before the chained fill,
         * stroke, z-index, visibility and join settings.
         */
        @Nullable
        static PolygonOptions polygonOptionsToAmap(@Nullable com.cytavel.map.maps.model.PolygonOptions options) {
            if (options == null) {
                return null;
            }
            PolygonOptions polygonOptions = new PolygonOptions();
            List<LatLng> outerPoints = options.getPoints();
            List<com.amap.api.maps.model.LatLng> amapPoints = new ArrayList<>(outerPoints.size());
            for (LatLng outerPoint : outerPoints) {
                amapPoints.add(
                        ModelConverter.latLngToAmap(outerPoint)
                );
            }
            // setPoints receives the converted outer ring in the original order.
            polygonOptions.setPoints(amapPoints);
            List<List<com.cytavel.map.maps.model.LatLng>> holes = options.getHoles();
            List<BaseHoleOptions> amapHoles = new ArrayList<>(holes.size());
            for (List<LatLng> hole : holes) {
                amapHoles.add(latLngListToPolygonHole(hole));
            }
            // Each hole is turned into a PolygonHoleOptions by latLngListToPolygonHole. A null
            // hole list becomes a null entry, so hole indices stay aligned with the source.
            polygonOptions.setHoleOptions(amapHoles);

            return polygonOptions.fillColor(options.getFillColor())
                .strokeColor(options.getStrokeColor())
                .strokeWidth(options.getStrokeWidth())
                .zIndex(options.getZIndex())
                .visible(options.isVisible())
                .lineJoinType(EnumConverter.jointTypeToAmap(options.getJointType()));
        }

        /**
         * Converts each point and adds all of them to one PolygonHoleOptions. An empty list
         * produces a hole with no points rather than null.
         */
        @Nullable
        static PolygonHoleOptions latLngListToPolygonHole(@Nullable List<LatLng> latLngs) {
            if (latLngs == null) {
                return null;
            }
            List<com.amap.api.maps.model.LatLng> amapPoints = new ArrayList<>();
            for (LatLng point : latLngs) {
                amapPoints.add(
                        ModelConverter.latLngToAmap(point)
                );
            }
            return new PolygonHoleOptions().addAll(amapPoints);
        }

        /**
         * Points go through toAmapLatLngs. Joins use the polyline enum and dots use
         * dottedLineTypeToIndex. The texture flags at the end of the chain can be overridden by
         * the custom texture step below.
         */
        @Nullable
        static PolylineOptions polylineOptionsToAmap(@Nullable com.cytavel.map.maps.model.PolylineOptions options) {
            if (options == null) {
                return null;
            }
            PolylineOptions polylineOptions = new PolylineOptions();
            polylineOptions.addAll(
                    ListConverter.toAmapLatLngs(options.getPoints())
            )
                    .color(options.getColor())
                    .colorValues(options.getColorValues())
                    .setCustomTextureIndex(options.getCustomTextureIndex())
                    .width(options.getWidth())
                    .zIndex(options.getZIndex())
                    .transparency(options.getTransparency())
                    .lineJoinType(EnumConverter.jointTypeToAmapPolyline(options.getLineJoinType()))
                    .lineCapType(EnumConverter.capTypeToAmap(options.getLineCapType()))
                    .setDottedLineType(EnumConverter.dottedLineTypeToIndex(options.getDottedLineType()))
                    .geodesic(options.isGeodesic())
                    .visible(options.isVisible())
                    .useGradient(options.isUseGradient())
                    .setDottedLine(options.isDottedLine())
                    .setUseTexture(options.isUseTexture());

            // Runs after the chain on purpose: a custom texture forces setUseTexture(true) even
            // when options.isUseTexture() was false. Moving this step above the chain would let
            // the chained value override it.
            if (options.getCustomTexture() != null) {
                polylineOptions.setCustomTexture(options.getCustomTexture().getWrapper().getDelegate());
                polylineOptions.setUseTexture(true);
            }

            // Unwraps each app descriptor to its native delegate in list order. Every element must
            // be non-null, because getWrapper is called on it.
            if (options.getCustomTextureList() != null) {
                List<BitmapDescriptor> hlBitmapDescriptors = options.getCustomTextureList();
                List<com.amap.api.maps.model.BitmapDescriptor> amapBitmapDescriptors = new ArrayList<>(hlBitmapDescriptors.size());
                for (BitmapDescriptor descriptor : hlBitmapDescriptors) {
                    amapBitmapDescriptors.add(descriptor.getWrapper().getDelegate());
                }
                polylineOptions.setCustomTextureList(amapBitmapDescriptors);
            }
            return polylineOptions;
        }

        /**
         * The custom texture reuses the existing app host when BaseWrapper.findWrapper knows the
         * native descriptor, and wraps it in a new BitmapDescriptor only when it does not. The
         * texture list goes through toHlBitmapDescriptors, which always creates new wrappers.
         */
        @Nullable
        static com.cytavel.map.maps.model.PolylineOptions polylineOptionsToHl(@Nullable com.amap.api.maps.model.PolylineOptions options) {
            if (options == null) {
                return null;
            }
            BitmapDescriptor bitmapDescriptor = null;
            com.amap.api.maps.model.BitmapDescriptor descriptor = options.getCustomTexture();
            if (descriptor != null) {
                // The cast to BitmapDescriptorWrapper assumes any wrapper registered for an SDK
                // descriptor is of that type.
                BitmapDescriptorWrapper wrapper = (BitmapDescriptorWrapper) BaseWrapper.findWrapper(descriptor);
                if (wrapper == null) {
                    bitmapDescriptor = new BitmapDescriptor(new BitmapDescriptorWrapper(descriptor));
                } else {
                    bitmapDescriptor = wrapper.getHost();
                }
            }
            // Throws NullPointerException when the SDK cap type, join type or dotted line code has
            // no app equivalent. For example, dotted code 2 makes dottedLineTypeFromCode return
            // null and requireNonNull throw.
            com.cytavel.map.maps.model.PolylineOptions polylineOptions = new com.cytavel.map.maps.model.PolylineOptions()
                    .addAll(ListConverter.toHlLatLngs(options.getPoints()))
                    .color(options.getColor())
                    .colorValues(options.getColorValues())
                    .geodesic(options.isGeodesic())
                    .lineCapType(Preconditions.checkNotNull(EnumConverter.capTypeFromAmap(options.getLineCapType())))
                    .lineJoinType(Preconditions.checkNotNull(EnumConverter.jointTypeFromAmap(options.getLineJoinType())))
                    .setCustomTexture(bitmapDescriptor)
                    .setCustomTextureIndex(options.getCustomTextureIndex())
                    .setCustomTextureList(ListConverter.toHlBitmapDescriptors(options.getCustomTextureList()))
                    .setDottedLine(options.isDottedLine())
                    .setDottedLineType(Objects.requireNonNull(EnumConverter.dottedLineTypeFromCode(options.getDottedLineType())))
                    .setUseTexture(options.isUseTexture())
                    .transparency(options.getTransparency())
                    .useGradient(options.isUseGradient())
                    .visible(options.isVisible())
                    .width(options.getWidth())
                    .zIndex(options.getZIndex());
            return polylineOptions;
        }

        /**
         * The icon is unwrapped to its native delegate only when present, otherwise null is
         * passed. The location type becomes its SDK code, with -1 when the app style has none.
         */
        @Nullable
        static com.amap.api.maps.model.MyLocationStyle myLocationStyleToAmap(@Nullable MyLocationStyle style) {
            if (style == null) {
                return null;
            }
            com.amap.api.maps.model.MyLocationStyle amapStyle = new com.amap.api.maps.model.MyLocationStyle();
            BitmapDescriptor descriptor = style.getMyLocationIcon();
            com.amap.api.maps.model.BitmapDescriptor amapDescriptor = null;
            if (descriptor != null) {
                amapDescriptor = descriptor.getWrapper().getDelegate();
            }
            amapStyle.anchor(style.getAnchorU(), style.getAnchorV())
                .interval(style.getInterval())
                .strokeColor(style.getStrokeColor())
                .radiusFillColor(style.getRadiusFillColor())
                .strokeWidth(style.getStrokeWidth())
                .myLocationIcon(amapDescriptor)
                .myLocationType(EnumConverter.myLocationTypeToCode(style.getMyLocationType()));
            return amapStyle;
        }

        /**
         * Resolves the SDK icon to its app host through findWrapper, or wraps it anew, as
         * polylineOptionsToHl does for textures. The location type must map back, or checkNotNull
         * throws.
         */
        @Nullable
        static MyLocationStyle myLocationStyleToHl(@Nullable com.amap.api.maps.model.MyLocationStyle style) {
            if (style == null) {
                return null;
            }
            BitmapDescriptor bitmapDescriptor = null;
            com.amap.api.maps.model.BitmapDescriptor descriptor = style.getMyLocationIcon();
            if (descriptor != null) {
                BitmapDescriptorWrapper wrapper = (BitmapDescriptorWrapper) BaseWrapper.findWrapper(descriptor);
                if (wrapper == null) {
                    bitmapDescriptor = new BitmapDescriptor(new BitmapDescriptorWrapper(descriptor));
                } else {
                    bitmapDescriptor = wrapper.getHost();
                }
            }
            MyLocationStyle hlStyle = new MyLocationStyle();
            return hlStyle.anchor(style.getAnchorU(), style.getAnchorV())
                .interval(style.getInterval())
                .strokeColor(style.getStrokeColor())
                .radiusFillColor(style.getRadiusFillColor())
                .strokeWidth(style.getStrokeWidth())
                .myLocationIcon(bitmapDescriptor)
                .myLocationType(Preconditions.checkNotNull(EnumConverter.myLocationTypeFromCode(style.getMyLocationType())));
        }

        /**
         * Copies ten builder values into a new CustomMapStyleOptions, one getter per setter in the
         * order shown, with isEnabled feeding setEnable. Each SDK field is filled only by the
         * getter placed next to its setter.
         */
        @Nullable
        static com.amap.api.maps.model.CustomMapStyleOptions customMapStyleToAmap(@Nullable com.cytavel.map.maps.model.ResourceBuilder style) {
            if (style == null) {
                return null;
            }
            CustomMapStyleOptions options = new CustomMapStyleOptions();
            options.setStyleDataPath(style.getId())
                .setStyleData(style.getData())
                .setStyleTexturePath(style.getPath())
                .setStyleTextureData(style.getThumbnail())
                .setStyleId(style.getMd5())
                .setEnable(style.isEnabled())
                .setStyleExtraPath(style.getType())
                .setStyleExtraData(style.getSignature())
                .setStyleDataOverseaPath(style.getExtension())
                .setStyleDataOversea(style.getContent());
            return options;
        }

        /**
         * Data goes through toAmapWeightedLatLngs, so null data stays null. The gradient goes
         * through gradientToAmap, and the layer type becomes 0, 1 or 2, or -1 when unset.
         */
        @Nullable
        static com.amap.api.maps.model.HeatMapLayerOptions heatMapLayerOptionsToAmap(@Nullable com.cytavel.map.maps.model.HeatMapLayerOptions options) {
            if (options == null) {
                return null;
            }
            HeatMapLayerOptions amapOptions = new HeatMapLayerOptions();
            return amapOptions.weightedData(
                    ListConverter.toAmapWeightedLatLngs(options.getData())
            )
                    .visible(options.isVisible())
                    .zIndex(options.getZIndex())
                    .gap(options.getGap())
                    .gradient(ModelConverter.gradientToAmap(options.getGradient()))
                    .maxIntensity(options.getMaxIntensity())
                    .maxZoom(options.getMaxZoom())
                    .minZoom(options.getMinZoom())
                    .opacity(options.getOpacity())
                    .size(options.getSize())
                    .type(EnumConverter.heatMapLayerTypeToCode(options.getType()));
        }

        /**
         * Copies options.getData() into a new ArrayList before conversion, so the SDK data must be
         * non-null here, or the ArrayList constructor throws. An unknown type code is stored as a
         * null layer type.
         */
        @Nullable
        static com.cytavel.map.maps.model.HeatMapLayerOptions heatMapLayerOptionsToHl(@Nullable com.amap.api.maps.model.HeatMapLayerOptions options) {
            if (options == null) {
                return null;
            }
            com.cytavel.map.maps.model.HeatMapLayerOptions hlOptions = new com.cytavel.map.maps.model.HeatMapLayerOptions();
            return hlOptions.weightedData(
                    ListConverter.toHlWeightedLatLngs(
                            new ArrayList<>(options.getData())
                    )
            )
                    .visible(options.isVisible())
                    .zIndex(options.getZIndex())
                    .gap(options.getGap())
                    .gradient(ModelConverter.gradientToHl(options.getGradient()))
                    .maxIntensity(options.getMaxIntensity())
                    .maxZoom(options.getMaxZoom())
                    .minZoom(options.getMinZoom())
                    .opacity(options.getOpacity())
                    .size(options.getSize())
                    .type(EnumConverter.heatMapLayerTypeFromCode(options.getType()));
        }

        /**
         * The disk cache size is divided by 1024 and then cast to int. For example, 2048 becomes
         * 2, and any value below 1024 becomes 0. The tile provider is converted through
         * tileProviderToAmap.
         */
        @Nullable
        static com.amap.api.maps.model.TileOverlayOptions tileOverlayOptionsToAmap(@Nullable com.cytavel.map.maps.model.TileOverlayOptions options) {
            if (options == null) {
                return null;
            }
            TileOverlayOptions tileOverlayOptions = new TileOverlayOptions();
            tileOverlayOptions.diskCacheDir(options.getDiskCacheDir())
                    .diskCacheEnabled(options.getDiskCacheEnabled())
                    .diskCacheSize((int) (options.getDiskCacheSize() / 1024))
                    .visible(options.getVisible())
                    .zIndex(options.getZIndex())
                    .memCacheSize(options.getMemCacheSize())
                    .memoryCacheEnabled(options.getMemoryCacheEnabled())
                    .tileProvider(OptionsConverter.tileProviderToAmap(options.getTileProvider()));
            return tileOverlayOptions;
        }

        /**
         * Builds the SDK heatmap provider from the provider's data, gradient and radius, and feeds
         * its opacity field into the builder's transparency setting.
         */
        @Nullable
        static com.amap.api.maps.model.HeatmapTileProvider heatmapTileProviderToAmap(@Nullable com.cytavel.map.maps.model.HeatmapTileProvider provider) {
            if (provider == null) {
                return null;
            }
            com.amap.api.maps.model.HeatmapTileProvider.Builder builder = new com.amap.api.maps.model.HeatmapTileProvider.Builder();
            builder.weightedData(
                    ListConverter.toAmapWeightedLatLngs(provider.data)
            )
                    .gradient(ModelConverter.gradientToAmap(provider.gradient))
                    .radius(provider.radius)
                    .transparency(provider.opacity);
            return builder.build();
        }

        /**
         * Only TILE_PROVIDER_TYPE_HEATMAP is handled: the provider is cast to the app
         * HeatmapTileProvider and converted. Every other type falls through to null, which leaves
         * the tile overlay without a provider.
         */
        @Nullable
        static com.amap.api.maps.model.TileProvider tileProviderToAmap(@Nullable com.cytavel.map.maps.model.TileProvider provider) {
            if (provider == null) {
                return null;
            }
            switch (provider.getType()) {
                case TILE_PROVIDER_TYPE_HEATMAP: {
                    return heatmapTileProviderToAmap((com.cytavel.map.maps.model.HeatmapTileProvider) provider);
                }
            }
            return null;
        }
    }

    /**
     * Each method returns null for a null list and otherwise produces a new ArrayList with one
     * converted element per input element, in the same order.
     */
    public static final class ListConverter {

        /**
         * Takes each element's native delegate through getWrapper().getDelegate(). A null element
         * therefore throws NullPointerException, unlike toHlBitmapDescriptors, which keeps nulls.
         */
        public static ArrayList<com.amap.api.maps.model.BitmapDescriptor> toAmapBitmapDescriptors(List<BitmapDescriptor> hlDescriptors) {
            if (hlDescriptors == null) {
                return null;
            }
            ArrayList<com.amap.api.maps.model.BitmapDescriptor> amapDescriptors = new ArrayList<>(hlDescriptors.size());
            for (BitmapDescriptor descriptor : hlDescriptors) {
                amapDescriptors.add(descriptor.getWrapper().getDelegate());
            }
            return amapDescriptors;
        }

        /**
         * Keeps null elements as null entries so positions line up with the source, and wraps each
         * non-null descriptor in a new BitmapDescriptor without looking up an existing wrapper.
         */
        public static ArrayList<BitmapDescriptor> toHlBitmapDescriptors(List<com.amap.api.maps.model.BitmapDescriptor> amapDescriptors) {
            if (amapDescriptors == null) {
                return null;
            }
            ArrayList<BitmapDescriptor> hlDescriptors = new ArrayList<>(amapDescriptors.size());
            for (com.amap.api.maps.model.BitmapDescriptor descriptor : amapDescriptors) {
                if (descriptor == null) {
                    hlDescriptors.add(null);
                } else {
                    hlDescriptors.add(
                            new BitmapDescriptor(new BitmapDescriptorWrapper(descriptor))
                    );
                }
            }
            return hlDescriptors;
        }

        /**
         * Converts each point with latLngToAmap, so a null point becomes a null entry rather than
         * an error.
         */
        public static ArrayList<com.amap.api.maps.model.LatLng> toAmapLatLngs(List<LatLng> hlLatLngs) {
            if (hlLatLngs == null) {
                return null;
            }
            ArrayList<com.amap.api.maps.model.LatLng> amapLatLngs = new ArrayList<>(hlLatLngs.size());
            for (LatLng hlLatLng : hlLatLngs) {
                amapLatLngs.add(ModelConverter.latLngToAmap(hlLatLng));
            }
            return amapLatLngs;
        }

        /**
         * Mirror of toAmapLatLngs using latLngToHl. polylineOptionsToHl uses it for the polyline's
         * points.
         */
        public static ArrayList<LatLng> toHlLatLngs(List<com.amap.api.maps.model.LatLng> amapLatLngs) {
            if (amapLatLngs == null) {
                return null;
            }
            ArrayList<LatLng> hlLatLngs = new ArrayList<>(amapLatLngs.size());
            for (com.amap.api.maps.model.LatLng amapLatLng : amapLatLngs) {
                hlLatLngs.add(ModelConverter.latLngToHl(amapLatLng));
            }
            return hlLatLngs;
        }

        /**
         * Converts each weighted point with weightedLatLngToHl. A null element becomes a null
         * entry. Unlike the other list methods, the result list is not presized.
         */
        public static ArrayList<com.cytavel.map.maps.model.WeightedLatLng> toHlWeightedLatLngs(List<WeightedLatLng> amapLatLngs) {
            if (amapLatLngs == null) {
                return null;
            }
            ArrayList<com.cytavel.map.maps.model.WeightedLatLng> hlLatLngs = new ArrayList<>();
            for (WeightedLatLng amapLatLng : amapLatLngs) {
                hlLatLngs.add(ModelConverter.weightedLatLngToHl(amapLatLng));
            }
            return hlLatLngs;
        }

        /**
         * Mirror of toHlWeightedLatLngs using weightedLatLngToAmap. It supplies heat map layer
         * data and heatmap tile provider data.
         */
        public static ArrayList<WeightedLatLng> toAmapWeightedLatLngs(List<com.cytavel.map.maps.model.WeightedLatLng> hlLatLngs) {
            if (hlLatLngs == null) {
                return null;
            }
            ArrayList<WeightedLatLng> amapLatLngs = new ArrayList<>();
            for (com.cytavel.map.maps.model.WeightedLatLng hlLatLng : hlLatLngs) {
                amapLatLngs.add(
                        ModelConverter.weightedLatLngToAmap(hlLatLng)
                );
            }
            return amapLatLngs;
        }
    }
}
