/*
 * Compile-time constants naming the map library's package and its non-debug release build type.
 */
package com.cytavel.map.maps;

public final class MapBuildInfo {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.cytavel.map.maps";
    public static final String BUILD_TYPE = "release";
}
