/*
 * Compile-time constants naming this location library's package and its non-debug release build
 * type.
 */
package com.cytavel.map.location;

public final class LocationConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.cytavel.map.location";
  public static final String BUILD_TYPE = "release";
}
