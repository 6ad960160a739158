/*
 * Lists the kinds of map cover, each paired with a dotted string such as cover.circle that is kept
 * in the private value field.
 */
package com.cytavel.fmap.amap.hlmap.api.cache.base;

public enum HLFMapCoverType {

    COVER_ALL("cover.all"),

    COVER_MARKER("cover.marker"),

    COVER_POLYGON("cover.polygon"),

    COVER_POLYLINE("cover.polyline"),

    COVER_CIRCLE("cover.circle"),

    COVER_ROUTER("cover.router");


    private HLFMapCoverType(String value) {
        this.value = value;
    }

    private String value;

}
