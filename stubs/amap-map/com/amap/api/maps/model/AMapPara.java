// Stand-in for the AMap 3D map SDK (com.amap.api:3dmap), whose native engine runs only on a device.
// Only the members the project calls; the bodies are this project's own.
package com.amap.api.maps.model;

/** Shared drawing parameters. */
public class AMapPara {
    public enum LineJoinType { LineJoinBevel, LineJoinMiter, LineJoinRound }
}
