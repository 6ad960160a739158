/*
 * An immutable holder whose byte array is kept by reference, so the array's contents can still
 * change.
 */
package com.cytavel.map.maps.model;

/**
 * 一块瓦片：宽、高和图片数据
 */
public final class Tile {
    public final int width;
    public final int height;
    public final byte[] data;

    public Tile(int width, int height, byte[] data) {
        this.width = width;
        this.height = height;
        this.data = data;
    }
}
