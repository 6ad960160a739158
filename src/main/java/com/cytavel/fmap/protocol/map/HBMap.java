/*
 * Opaque handle to a view's map object, passed to the API commands.
 */
package com.cytavel.fmap.protocol.map;

/**
 * Holds the map object a view works on.
 */
public class HBMap {
    private final Object map;

    public HBMap(Object map) {
        this.map = map;
    }
}
