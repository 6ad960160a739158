package com.cytavel.fmap.protocol.map.common.bean;

/**
 * Turns zoom and drag on or off; either field may be null.
 */
public class MopedMapStatusBean {
    public Boolean zoomEnable;
    public Boolean dragEnable;
}
