/*
 * HLFMapCache treats any cover implementing this as a marker.
 */
package com.cytavel.fmap.amap.hlmap.api.mark.item;

/**
 * A marker cover: it can be selected (clicked) and unselected.
 */
public interface IHLFMapCoverMarker {
    void onClick();

    void unClick();
}
