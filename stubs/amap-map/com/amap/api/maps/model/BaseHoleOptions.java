// Stand-in for the AMap 3D map SDK (com.amap.api:3dmap), whose native engine runs only on a device.
// Only the members the project calls; the bodies are this project's own.
package com.amap.api.maps.model;

/** A hole cut out of a polygon. */
public abstract class BaseHoleOptions extends BaseOptions {
}
