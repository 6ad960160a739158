/*
 * Compile-time constants for this application build: its id, release build type, empty flavor, and
 * version code and name.
 */
package com.cytavel.map.collection;

public final class BuildInfo {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.cytavel.map.collection";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 505200;
  public static final String VERSION_NAME = "5.52.0";
}
