/*
 * Three layer shapes as plain constants; HeatMapLayerOptions defaults to TYPE_NORMAL.
 */
package com.cytavel.map.maps.model;

/**
 * 热力图图层类型
 */
public enum HeatMapLayerType {
    TYPE_NORMAL, TYPE_GRID, TYPE_HEXAGON
}
