// Stand-in for the AMap 3D map SDK (com.amap.api:3dmap), whose native engine runs only on a device.
// Only the members the project calls; the bodies are this project's own.
package com.amap.api.maps.model;

/** Builder of a tile overlay: its tile provider, caches and layer. */
public final class TileOverlayOptions extends BaseOptions {
    private TileProvider tileProvider;
    private float zIndex;
    private boolean visible = true;
    private int memCacheSize = 5 * 1024 * 1024;
    private long diskCacheSize = 20 * 1024 * 1024;
    private String diskCacheDir;
    private boolean memoryCacheEnabled = true;
    private boolean diskCacheEnabled = true;

    public TileOverlayOptions tileProvider(TileProvider provider) {
        tileProvider = provider;
        return this;
    }

    public TileProvider getTileProvider() {
        return tileProvider;
    }

    public TileOverlayOptions zIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public float getZIndex() {
        return zIndex;
    }

    public TileOverlayOptions visible(boolean visible) {
        this.visible = visible;
        return this;
    }

    public boolean isVisible() {
        return visible;
    }

    public TileOverlayOptions memCacheSize(int size) {
        memCacheSize = size;
        return this;
    }

    /** The disk cache size in KB. */
    public TileOverlayOptions diskCacheSize(int sizeKb) {
        diskCacheSize = sizeKb * 1024L;
        return this;
    }

    public TileOverlayOptions diskCacheDir(String dir) {
        diskCacheDir = dir;
        return this;
    }

    public TileOverlayOptions memoryCacheEnabled(boolean enabled) {
        memoryCacheEnabled = enabled;
        return this;
    }

    public TileOverlayOptions diskCacheEnabled(boolean enabled) {
        diskCacheEnabled = enabled;
        return this;
    }
}
