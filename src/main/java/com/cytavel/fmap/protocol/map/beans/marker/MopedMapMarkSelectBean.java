/*
 * Names, by its id, the marker that a select or unselect command acts on.
 */
package com.cytavel.fmap.protocol.map.beans.marker;

/**
 * The marker to select or unselect.
 */
public class MopedMapMarkSelectBean {
    public String id;
}
