package com.cytavel.map.maps;

/**
 * Zoom position;缩放按钮位置
 */
public enum ZoomPosition {
    //缩放按钮的显示位置在右侧居中
    ZOOM_POSITION_RIGHT_CENTER,
    //缩放按钮的显示位置在右下侧
    ZOOM_POSITION_RIGHT_BOTTOM,

}
