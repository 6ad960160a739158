/*
 * Names the side of the logo that a margin applies to.
 */
package com.cytavel.map.maps;

/**
 * Logo 边距方向
 */
public enum LogoMargin {
    LOGO_MARGIN_LEFT, LOGO_MARGIN_RIGHT, LOGO_MARGIN_BOTTOM
}
