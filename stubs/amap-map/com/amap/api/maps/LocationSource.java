// Stand-in for the AMap 3D map SDK (com.amap.api:3dmap), whose native engine runs only on a device.
// Only the members the project calls; the bodies are this project's own.
package com.amap.api.maps;

import android.location.Location;

/** The app's source of location fixes for the map's location dot. */
public interface LocationSource {
    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
