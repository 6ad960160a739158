/*
 * Converts between the SDK's AMap types and this package's wrappers. A raw map becomes a
 * MapWrapper, and info-window adapters are translated both ways. Going from SDK to wrapper, each
 * Marker2 is turned back into its SDK marker through its native AMapMarker before the SDK adapter
 * is called.
 */
package com.cytavel.map.maps;

import android.view.View;

import com.amap.api.maps.AMap;
import com.cytavel.map.maps.amap.AMapMap;
import com.cytavel.map.maps.amap.AMapMarker;
import com.cytavel.map.maps.amap.MapConverter;
import com.cytavel.map.maps.model.Marker2;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import static com.google.common.base.Preconditions.checkNotNull;

public final class InfoWindowAdapters {

    @Nonnull
    public static MapWrapper wrap(@Nonnull AMap map) {
        checkNotNull(map);
        // Uses MapWrapper's package-private constructor, which also registers the new wrapper as
        // the AMapMap's host.
        return new MapWrapper(new AMapMap(map));
    }

    @Nullable
    public static AMap.InfoWindowAdapter unwrap(@Nullable MapWrapper.InfoWindowAdapter listener) {
        return MapConverter.ListenerAdapter.wrapInfoWindowAdapter(listener);
    }

    @Nullable
    public static MapWrapper.InfoWindowAdapter wrap(@Nullable final AMap.InfoWindowAdapter listener) {
        // A null adapter yields null rather than a wrapper around nothing.
        if (listener == null)
            return null;
        return new MapWrapper.InfoWindowAdapter() {
            @Override
            public View getInfoContents(Marker2 marker) {
                // The cast requires the marker's native marker to be an AMapMarker; any other kind
                // throws ClassCastException, and the same holds in getInfoWindow.
                return listener.getInfoContents(((AMapMarker) marker.getNativeMarker()).getDelegate());
            }

            @Override
            public View getInfoWindow(Marker2 marker) {
                return listener.getInfoWindow(((AMapMarker) marker.getNativeMarker()).getDelegate());
            }
        };
    }

}
