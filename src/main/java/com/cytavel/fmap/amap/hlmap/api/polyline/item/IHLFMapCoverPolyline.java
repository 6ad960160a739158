package com.cytavel.fmap.amap.hlmap.api.polyline.item;

/**
 * Marker interface with no members; it tells polyline covers apart.
 */
public interface IHLFMapCoverPolyline {
}
