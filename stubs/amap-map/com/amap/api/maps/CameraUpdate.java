// Stand-in for the AMap 3D map SDK (com.amap.api:3dmap), whose native engine runs only on a device.
// Only the members the project calls; the bodies are this project's own.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

/** One change of the camera, made by CameraUpdateFactory and applied by AMap.moveCamera / animateCamera. */
public final class CameraUpdate {
    interface Change {
        CameraPosition apply(AMap map, CameraPosition from);
    }

    final Change change;

    CameraUpdate(Change change) {
        this.change = change;
    }
}
