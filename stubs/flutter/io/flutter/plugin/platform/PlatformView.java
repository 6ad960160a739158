// Stand-in for Flutter's PlatformView (io.flutter.plugin.platform): a native view shown inside the Flutter UI.
package io.flutter.plugin.platform;

import android.view.View;

public interface PlatformView {
    View getView();

    void dispose();

    /**
     * Abstract here, where the real interface gives these four default bodies.
     */
    void onFlutterViewAttached(View flutterView);

    void onFlutterViewDetached();

    void onInputConnectionLocked();

    void onInputConnectionUnlocked();
}
