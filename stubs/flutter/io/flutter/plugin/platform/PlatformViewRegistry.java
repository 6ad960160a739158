// Stand-in for Flutter's PlatformViewRegistry (io.flutter.plugin.platform): keeps a factory per view type.
package io.flutter.plugin.platform;

public interface PlatformViewRegistry {
    /** False when the view type already has a factory (the first one stays). */
    boolean registerViewFactory(String viewTypeId, PlatformViewFactory factory);
}
