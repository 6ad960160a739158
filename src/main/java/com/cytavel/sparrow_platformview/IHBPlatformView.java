/*
 * Contract for a native view hosted by Flutter. It is created with a context, a view id and
 * arguments, and supplies its View. It is told when the Flutter view attaches or detaches and when
 * the input connection is locked or unlocked, and it is then disposed.
 */
package com.cytavel.sparrow_platformview;

import android.content.Context;
import android.view.View;

/**
 * A native view Flutter shows. Implementations are marked with SparrowPlatformView (the view type), have a public
 * no-arg constructor and are listed in META-INF/services under this interface's name.
 */
public interface IHBPlatformView {
    void onCreate(Context context, int viewId, Object args);

    View getView();

    void dispose();

    void onFlutterViewAttached(View flutterView);

    void onFlutterViewDetached();

    void onInputConnectionLocked();

    void onInputConnectionUnlocked();
}
