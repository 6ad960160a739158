/*
 * Four constants with no fields or methods; code tells them apart only by identity.
 */
package com.cytavel.map.maps.model;

/**
 * 折线端点样式
 */
public enum CapType {
    CAP_TYPE_ARROW, CAP_TYPE_BUTT, CAP_TYPE_ROUND, CAP_TYPE_SQUARE
}
