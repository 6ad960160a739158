/*
 * Turns this library's camera requests into SDK CameraUpdate objects wrapped in
 * CameraUpdateWrapper. Model types such as LatLng, LatLngBounds and CameraPosition pass through
 * MapConverter.ModelConverter first; plain numbers go straight to the SDK factory. The returned
 * wrappers are not entered in the BaseWrapper map, and the private constructor leaves the class
 * usable only through its static methods.
 */
package com.cytavel.map.maps.amap;

import android.graphics.Point;

import com.amap.api.maps.CameraUpdateFactory;
import com.cytavel.map.maps.CameraUpdateFactory2;
import com.cytavel.map.maps.model.CameraPosition;
import com.cytavel.map.maps.model.LatLng;
import com.cytavel.map.maps.model.LatLngBounds;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * @describe: CameraUpdateFactory包装类Impl
 */
public final class CameraUpdateFactoryWrapper extends BaseWrapper<CameraUpdateFactory2, com.amap.api.maps.CameraUpdateFactory> {
    private CameraUpdateFactoryWrapper(@Nonnull com.amap.api.maps.CameraUpdateFactory delegate) {
        super(delegate);
    }
    @Nonnull
    public static CameraUpdateWrapper changeBearing(float bearing) {
        return new CameraUpdateWrapper(CameraUpdateFactory.changeBearing(bearing));
    }

    @Nonnull
    public static CameraUpdateWrapper newLatLng(@Nullable LatLng latLng) {
        // Gives the same result as changeLatLng; both convert the point and call the SDK's
        // changeLatLng.
        return changeLatLng(latLng);
    }

    @Nonnull
    public static CameraUpdateWrapper changeTilt(float tilt) {
        return new CameraUpdateWrapper(CameraUpdateFactory.changeTilt(tilt));
    }

    @Nonnull
    public static CameraUpdateWrapper newCameraPosition(@Nullable CameraPosition cameraPosition) {
        // The position is converted to the SDK CameraPosition by MapConverter before the SDK
        // builds the update.
        return new CameraUpdateWrapper(CameraUpdateFactory.newCameraPosition(MapConverter.ModelConverter.cameraPositionToAmap(cameraPosition)));
    }

    @Nonnull
    public static CameraUpdateWrapper changeLatLng(@Nullable LatLng latLng) {
        return new CameraUpdateWrapper(CameraUpdateFactory.changeLatLng(MapConverter.ModelConverter.latLngToAmap(latLng)));
    }


    @Nonnull
    public static CameraUpdateWrapper newLatLngBounds(@Nullable LatLngBounds bounds, int padding) {
        // One padding value is passed for every side; newLatLngBoundsRect takes separate values
        // per side.
        return new CameraUpdateWrapper(CameraUpdateFactory.newLatLngBounds(MapConverter.ModelConverter.latLngBoundsToAmap(bounds), padding));
    }

    @Nonnull
    public static CameraUpdateWrapper newLatLngBoundsPadding(@Nullable LatLngBounds bounds, int width, int height, int padding) {
        // Forwards to the SDK overload that also takes width and height alongside the single
        // padding.
        return new CameraUpdateWrapper(CameraUpdateFactory.newLatLngBounds(MapConverter.ModelConverter.latLngBoundsToAmap(bounds), width, height, padding));
    }

    @Nonnull
    public static CameraUpdateWrapper newLatLngBoundsRect(@Nullable LatLngBounds bounds, int left, int right, int top, int bottom) {
        // Parameter order is left, right, top, bottom, forwarded in that order to
        // newLatLngBoundsRect; it differs from Android's usual left, top, right, bottom, so
        // swapping them shifts the framed area.
        return new CameraUpdateWrapper(CameraUpdateFactory.newLatLngBoundsRect(MapConverter.ModelConverter.latLngBoundsToAmap(bounds), left, right, top, bottom));
    }

    @Nonnull
    public static CameraUpdateWrapper newLatLngZoom(@Nullable LatLng latLng, float zoom) {
        return new CameraUpdateWrapper(CameraUpdateFactory.newLatLngZoom(MapConverter.ModelConverter.latLngToAmap(latLng), zoom));
    }

    @Nonnull
    public static CameraUpdateWrapper scrollBy(float xPixel, float yPixel) {
        return new CameraUpdateWrapper(CameraUpdateFactory.scrollBy(xPixel, yPixel));
    }

    @Nonnull
    public static CameraUpdateWrapper zoomBy(float amount) {
        // amount is relative to the current zoom level, so 1 zooms in one level and -1 zooms out
        // one.
        return new CameraUpdateWrapper(CameraUpdateFactory.zoomBy(amount));
    }

    @Nonnull
    public static CameraUpdateWrapper zoomAt(float amount, @Nonnull Point focus) {
        // Same as zoomBy but around the given screen point; the SDK method called is the
        // two-argument zoomBy overload.
        return new CameraUpdateWrapper(CameraUpdateFactory.zoomBy(amount, focus));
    }

    @Nonnull
    public static CameraUpdateWrapper zoomIn() {
        return new CameraUpdateWrapper(CameraUpdateFactory.zoomIn());
    }

    @Nonnull
    public static CameraUpdateWrapper zoomOut() {
        return new CameraUpdateWrapper(CameraUpdateFactory.zoomOut());
    }

    @Nonnull
    public static CameraUpdateWrapper zoomTo(float zoom) {
        // Sets an absolute zoom level, in contrast with zoomBy's relative amount.
        return new CameraUpdateWrapper(CameraUpdateFactory.zoomTo(zoom));
    }
}
