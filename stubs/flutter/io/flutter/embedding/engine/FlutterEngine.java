// Stand-in for the Flutter engine (io.flutter.embedding.engine) as a host of plug-ins: two in-process messenger
// sides (the platform side given to plug-ins, the Flutter side a Flutter app would use), a platform-view registry
// that keeps factories, and the plug-ins' engine and activity attachment.
package io.flutter.embedding.engine;

import android.app.Activity;
import android.content.Context;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FlutterEngine {
    private final Context context;
    private final Side platformSide = new Side();
    private final Side flutterSide = new Side();
    private final Map<String, PlatformViewFactory> factories = new ConcurrentHashMap<>();
    private final FlutterPlugin.FlutterPluginBinding pluginBinding;
    private final List<FlutterPlugin> plugins = new ArrayList<>();
    private Activity activity;

    public FlutterEngine(Context context) {
        // Unlike the real engine, no native library is loaded or attached; construction only joins
        // the two messenger sides.
        this.context = context.getApplicationContext();
        platformSide.peer = flutterSide;
        flutterSide.peer = platformSide;
        pluginBinding = new FlutterPlugin.FlutterPluginBinding(platformSide,
                (viewTypeId, factory) -> factories.putIfAbsent(viewTypeId, factory) == null);
    }

    /** The Flutter app's end of the channels: what it sends reaches the plug-ins' handlers, and back. */
    public BinaryMessenger getFlutterMessenger() {
        return flutterSide;
    }

    public void addPlugin(FlutterPlugin plugin) {
        plugins.add(plugin);
        plugin.onAttachedToEngine(pluginBinding);
        if (activity != null && plugin instanceof ActivityAware) {
            ((ActivityAware) plugin).onAttachedToActivity(() -> activity);
        }
    }

    public void attachToActivity(Activity activity) {
        // A second activity replaces the first without onDetachedFromActivity, which the real
        // engine calls before attaching anew.
        this.activity = activity;
        for (FlutterPlugin plugin : plugins) {
            if (plugin instanceof ActivityAware) {
                ((ActivityAware) plugin).onAttachedToActivity(() -> activity);
            }
        }
    }

    /** Creates a view of a registered type, as the Flutter UI does when it shows one. */
    public PlatformView createPlatformView(String viewTypeId, int viewId, Object args) {
        PlatformViewFactory factory = factories.get(viewTypeId);
        if (factory == null) {
            throw new IllegalArgumentException("no platform view factory for " + viewTypeId);
        }
        return factory.create(activity != null ? activity : context, viewId, args);
    }

    public void destroy() {
        for (FlutterPlugin plugin : plugins) {
            if (activity != null && plugin instanceof ActivityAware) {
                ((ActivityAware) plugin).onDetachedFromActivity();
            }
            plugin.onDetachedFromEngine(pluginBinding);
        }
        plugins.clear();
        activity = null;
    }

    private static final class Side implements BinaryMessenger {
        private final Map<String, MessageHandler> handlers = new ConcurrentHashMap<>();
        private Side peer;

        @Override
        public void send(String channel, Object message, Reply reply) {
            Reply answer = reply != null ? reply : ignored -> { };
            // The handler runs at once on the sender's thread with plain objects, where the real
            // messenger passes encoded bytes between Dart and the platform thread.
            MessageHandler handler = peer.handlers.get(channel);
            if (handler == null) {
                answer.reply(null);
            } else {
                handler.onMessage(message, answer);
            }
        }

        @Override
        public void setMessageHandler(String channel, MessageHandler handler) {
            if (handler == null) {
                handlers.remove(channel);
            } else {
                handlers.put(channel, handler);
            }
        }
    }
}
