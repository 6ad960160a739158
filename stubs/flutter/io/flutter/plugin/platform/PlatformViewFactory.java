// Stand-in for Flutter's PlatformViewFactory (io.flutter.plugin.platform): creates a view of one view type.
package io.flutter.plugin.platform;

import android.content.Context;

import io.flutter.plugin.common.MessageCodec;

public abstract class PlatformViewFactory {

    /** Creation arguments stay objects in-process, so the codec is only a type here. */
    public PlatformViewFactory(MessageCodec<Object> createArgsCodec) {
    }

    public abstract PlatformView create(Context context, int viewId, Object args);
}
