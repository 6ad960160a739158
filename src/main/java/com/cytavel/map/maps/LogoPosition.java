/*
 * Names where the logo sits along the bottom of the map.
 */
package com.cytavel.map.maps;

/**
 * Logo 位置
 */
public enum LogoPosition {
    LOGO_POSITION_BOTTOM_LEFT, LOGO_POSITION_BOTTOM_CENTER, LOGO_POSITION_BOTTOM_RIGHT
}
