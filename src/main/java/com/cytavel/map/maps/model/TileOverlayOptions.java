/*
 * Chainable settings for adding a tile overlay: the tile source, visibility, z-order, and memory
 * and disk cache limits and switches. Values sit in plain fields until getters read them or they
 * cross a Parcel, where writeToParcel and the private constructor use one fixed field order. Sizes
 * are held in bytes, though the disk cache setter takes kilobytes.
 */
package com.cytavel.map.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 描述瓦片图层参数集合。该类用于添加瓦片图层({@link TileOverlay})时描述相关的初始化参数。
 */
public final class TileOverlayOptions extends BaseOptions {
    /**
     * 自定义瓦片图层是否可见
     */
    private boolean visible = true;

    /**
     * 瓦片图层的位置
     */
    private float zIndex;

    /**
     * 缓存到内存的缓存大小（以byte为单位）, 默认5M
     */
    private int memCacheSize = 5 * 1024 * 1024;

    /**
     * 缓存到磁盘的缓存大小（以byte为单位）, 默认20M
     */
    private long diskCacheSize = 20 * 1024 * 1024;

    /**
     * 允许缓存到磁盘的路径
     */
    private String diskCacheDir = null;

    /**
     * 是否允许缓存到内存
     */
    private boolean memoryCacheEnabled = true;

    /**
     * 是否允许缓存到磁盘
     */
    private boolean diskCacheEnabled = true;

    /**
     * 瓦片图片的响应类
     */
    private TileProvider tileProvider;

    public TileProvider getTileProvider() {
        return tileProvider;
    }

    /**
     * The provider is itself Parcelable and is written first into the Parcel; it may stay null.
     */
    public TileOverlayOptions tileProvider(TileProvider tileProvider) {
        this.tileProvider = tileProvider;
        return this;
    }

    public boolean getDiskCacheEnabled() {
        return diskCacheEnabled;
    }

    public TileOverlayOptions diskCacheEnabled(boolean diskCacheEnabled) {
        this.diskCacheEnabled = diskCacheEnabled;
        return this;
    }

    public boolean getMemoryCacheEnabled() {
        return memoryCacheEnabled;
    }

    public TileOverlayOptions memoryCacheEnabled(boolean memoryCacheEnabled) {
        this.memoryCacheEnabled = memoryCacheEnabled;
        return this;
    }

    public String getDiskCacheDir() {
        return diskCacheDir;
    }

    public TileOverlayOptions diskCacheDir(String diskCacheDir) {
        this.diskCacheDir = diskCacheDir;
        return this;
    }

    public long getDiskCacheSize() {
        return diskCacheSize;
    }

    /**
     * Input is in kilobytes and multiplied by 1024L, so the product is a long. For example, 20480
     * gives 20,971,520 bytes, the default, and 3,000,000 gives 3,072,000,000 without int overflow.
     */
    public TileOverlayOptions diskCacheSize(int diskCacheSizeKb) {
        this.diskCacheSize = diskCacheSizeKb * 1024L;
        return this;
    }

    public int getMemCacheSize() {
        return memCacheSize;
    }

    public TileOverlayOptions memCacheSize(int memCacheSize) {
        // Unlike diskCacheSize, this takes bytes as given: 5,242,880 matches the 5 MB default.
        this.memCacheSize = memCacheSize;
        return this;
    }

    public float getZIndex() {
        return zIndex;
    }

    public TileOverlayOptions zIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public boolean getVisible() {
        return visible;
    }

    public TileOverlayOptions visible(boolean visible) {
        this.visible = visible;
        return this;
    }

    /**
     * Leaves every field at its declared default; tileProvider and diskCacheDir stay null.
     */
    public TileOverlayOptions() {
    }

    private TileOverlayOptions(Parcel parcel) {
        // Read order matches writeToParcel: provider, visible, zIndex, both sizes, directory, then
        // the two cache switches.
        tileProvider = parcel.readParcelable(TileProvider.class.getClassLoader());
        visible = parcel.readByte() != 0;
        zIndex = parcel.readFloat();
        memCacheSize = parcel.readInt();
        diskCacheSize = parcel.readLong();
        // readString gives back null when null was written, so an unset directory stays unset.
        diskCacheDir = parcel.readString();
        memoryCacheEnabled = parcel.readByte() != 0;
        diskCacheEnabled = parcel.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Booleans are written as bytes and the disk size as a long; changing any type or position
        // here needs the same change in the reader.
        parcel.writeParcelable(this.tileProvider, flags);
        parcel.writeByte((byte) (this.visible ? 1 : 0));
        parcel.writeFloat(this.zIndex);
        parcel.writeInt(this.memCacheSize);
        parcel.writeLong(this.diskCacheSize);
        parcel.writeString(this.diskCacheDir);
        parcel.writeByte((byte) (this.memoryCacheEnabled ? 1 : 0));
        parcel.writeByte((byte) (this.diskCacheEnabled ? 1 : 0));
    }

    public static final Parcelable.Creator<TileOverlayOptions> CREATOR = new Parcelable.Creator<TileOverlayOptions>() {
        @Override
        public TileOverlayOptions createFromParcel(Parcel in) {
            return new TileOverlayOptions(in);
        }

        @Override
        public TileOverlayOptions[] newArray(int size) {
            return new TileOverlayOptions[size];
        }
    };
}
