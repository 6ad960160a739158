package com.cytavel.map.maps.model;

/**
 * 覆盖物类型枚举
 */
public enum OverlayType {

    /**
     * 弧
     */
    OVERLAY_TYPE_ARC,

    /**
     * 圆
     */
    OVERLAY_TYPE_CIRCLE,

    /**
     * 点标记
     */
    OVERLAY_TYPE_MARKER,

    /**
     * 多边形
     */
    OVERLAY_TYPE_POLYGON,

    /**
     * 线
     */
    OVERLAY_TYPE_POLYLINE,

    /**
     * 热力图
     */
    OVERLAY_TYPE_HEATMAP,

    /**
     * 自定义图片图层
     */
    OVERLAY_TYPE_TILE
}
