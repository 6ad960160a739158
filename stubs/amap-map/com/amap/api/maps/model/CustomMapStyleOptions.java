// Stand-in for the AMap 3D map SDK (com.amap.api:3dmap), whose native engine runs only on a device.
// Only the members the project calls; the bodies are this project's own.
package com.amap.api.maps.model;

/** A custom map style: style and texture data (or their paths), id and whether it is on. */
public class CustomMapStyleOptions {
    private String styleDataPath;
    private byte[] styleData;
    private String styleTexturePath;
    private byte[] styleTextureData;
    private String styleId;
    private boolean enable = true;
    private String styleExtraPath;
    private byte[] styleExtraData;
    private String styleDataOverseaPath;
    private byte[] styleDataOversea;

    public CustomMapStyleOptions setStyleDataPath(String path) {
        styleDataPath = path;
        return this;
    }

    public CustomMapStyleOptions setStyleData(byte[] data) {
        styleData = data;
        return this;
    }

    public CustomMapStyleOptions setStyleTexturePath(String path) {
        styleTexturePath = path;
        return this;
    }

    public CustomMapStyleOptions setStyleTextureData(byte[] data) {
        styleTextureData = data;
        return this;
    }

    public CustomMapStyleOptions setStyleId(String id) {
        styleId = id;
        return this;
    }

    public String getStyleId() {
        return styleId;
    }

    public CustomMapStyleOptions setEnable(boolean enable) {
        this.enable = enable;
        return this;
    }

    public boolean isEnable() {
        return enable;
    }

    public CustomMapStyleOptions setStyleExtraPath(String path) {
        styleExtraPath = path;
        return this;
    }

    public CustomMapStyleOptions setStyleExtraData(byte[] data) {
        styleExtraData = data;
        return this;
    }

    public CustomMapStyleOptions setStyleDataOverseaPath(String path) {
        styleDataOverseaPath = path;
        return this;
    }

    public CustomMapStyleOptions setStyleDataOversea(byte[] data) {
        styleDataOversea = data;
        return this;
    }
}
