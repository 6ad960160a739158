/*
 * Constant build values for the splash package, marking it as a non-debug release build.
 */
package com.cytavel.map.splash;

public final class SplashBuildConfig {
  public static final boolean DEBUG = false;
  public static final String PACKAGE_NAME = "com.cytavel.map.splash";
  public static final String BUILD_TYPE = "release";
}
