package com.cytavel.fmap.protocol.map.common.bean;

/**
 * Holds a screen point in pixels.
 */
public class MopedMapScreenCoordinateBean {
    /**
     * Both coordinates start at -1, so isLegal stays false until both are set to zero or more.
     */
    public int xCoordinate = -1;
    public int yCoordinate = -1;

    public boolean isLegal() {
        return xCoordinate >= 0 && yCoordinate >= 0;
    }
}
