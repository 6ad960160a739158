/*
 * Constant build values for the map bundle package, marking it as a non-debug release build.
 */
package com.cytavel.mapbundle;

public final class MapBundleBuildConfig {
  public static final boolean DEBUG = false;
  public static final String PACKAGE_NAME = "com.cytavel.mapbundle";
  public static final String BUILD_TYPE = "release";
}
