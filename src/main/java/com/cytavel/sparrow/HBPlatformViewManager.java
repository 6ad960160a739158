/*
 * Registers Flutter platform view factories for classes implementing IHBPlatformView, keyed by the
 * value of their SparrowPlatformView annotation. registerWith first fills the static sourceMap
 * from HLPlatformServiceLoader and, only if that leaves it empty, from FlutterServiceManager. It
 * then registers one factory per key with the given registry. Each factory builds an
 * HBPlatformView that instantiates the mapped class through its no-argument constructor and
 * forwards every Flutter lifecycle call to that instance. If instantiation fails, the wrapper
 * holds null and all calls become no-ops, with getView returning null.
 */
package com.cytavel.sparrow;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.cytavel.platform.serviceloader.HLPlatformServiceLoader;
import com.cytavel.sparrow_annotation.SparrowPlatformView;
import com.cytavel.sparrow_gateway.reflections.FlutterServiceManager;
import com.cytavel.sparrow_platformview.IHBPlatformView;

import io.flutter.plugin.common.MessageCodec;
import io.flutter.plugin.common.StandardMessageCodec;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;
import io.flutter.plugin.platform.PlatformViewRegistry;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class HBPlatformViewManager {

    /**
     * Shared across all registrations; a key seen twice keeps the class put last, since
     * HashMap.put replaces the earlier entry.
     */
    private static Map<String, Class<IHBPlatformView>> sourceMap = new HashMap<>();

    public static void registerWith(PlatformViewRegistry registry) {
        // keySet is a live view of the map, so the loop still sees the entries that initSourceMap
        // adds below.
        Set<String> keys = sourceMap.keySet();

        initSourceMap();

        for (String key : keys) {
            Class<IHBPlatformView> targetClass = sourceMap.get(key);
            // Each factory gets its own StandardMessageCodec, which decodes the creation arguments
            // handed to create.
            registry.registerViewFactory(key, new HBPlatformViewFactory(targetClass, new StandardMessageCodec()));
        }
    }

    /**
     * 确保先初始化sourceMap
     */
    private static void initSourceMap() {
        long now = System.currentTimeMillis();
        Log.d("simply", "start init HBPlatformViewManager source map");
        try {
            // Any exception from either source is caught below, leaving sourceMap with whatever
            // was added before the failure.
            initSourceMapWithHLServiceLoader();
            // The fallback scan runs only when sourceMap is still empty after the service loader,
            // so a non-empty loader result skips it.
            if (sourceMap.isEmpty()) {
                Iterator<Class<IHBPlatformView>> iterator = FlutterServiceManager.getOtherService("", IHBPlatformView.class);
                while (iterator.hasNext()) {
                    Class<IHBPlatformView> clazz = iterator.next();
                    //这里校验下是否存在正确的Key注解变量
                    if (clazz.isAnnotationPresent(SparrowPlatformView.class)) {
                        String value = clazz.getAnnotation(SparrowPlatformView.class).value();
                        sourceMap.put(value, clazz);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        long duration = System.currentTimeMillis() - now;
        Log.d("simply", "finish init HBPlatformViewManager source map:" + duration);
    }

    private static void initSourceMapWithHLServiceLoader() {
        HLPlatformServiceLoader<IHBPlatformView> serviceLoader = new HLPlatformServiceLoader<>();
        Map<String, Class<IHBPlatformView>> loaderSource = serviceLoader.getSourceWithHLServiceLoader(IHBPlatformView.class, SparrowPlatformView.class, "value");
        // A null or empty result leaves sourceMap untouched, which lets the fallback in
        // initSourceMap run.
        if (loaderSource != null && !loaderSource.isEmpty()) {
            sourceMap.putAll(loaderSource);
        }
    }

    private static class HBPlatformViewFactory extends PlatformViewFactory {

        private Class<IHBPlatformView> targetClass;

        HBPlatformViewFactory(Class<IHBPlatformView> targetClass, MessageCodec<Object> createArgsCodec) {
            super(createArgsCodec);
            this.targetClass = targetClass;
        }

        @Override
        public PlatformView create(Context context, int viewId, Object args) {
            return new HBPlatformView(context, viewId, args, targetClass);
        }
    }

    private static class HBPlatformView implements io.flutter.plugin.platform.PlatformView {
        private IHBPlatformView platformView = null;

        HBPlatformView(Context context, int viewId, Object creationArgs, Class<IHBPlatformView> targetClass) {
            try {
                // Requires an accessible no-argument constructor; on failure platformView stays
                // null and the wrapper degrades to no-ops.
                platformView = targetClass.newInstance();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            }
            if (platformView != null) {
                // onCreate runs before Flutter can call getView, so the implementation can build
                // its view here from the context, id and decoded arguments.
                platformView.onCreate(context, viewId, creationArgs);
            }
        }

        @Override
        public View getView() {
            return platformView != null ? platformView.getView() : null;
        }

        @Override
        public void dispose() {
            if (platformView != null) {
                platformView.dispose();
            }
        }

        @Override
        public void onFlutterViewAttached(View flutterView) {
            if (platformView != null) {
                platformView.onFlutterViewAttached(flutterView);
            }
        }

        @Override
        public void onFlutterViewDetached() {
            if (platformView != null) {
                platformView.onFlutterViewDetached();
            }
        }

        @Override
        public void onInputConnectionLocked() {
            if (platformView != null) {
                platformView.onInputConnectionLocked();
            }
        }

        @Override
        public void onInputConnectionUnlocked() {
            if (platformView != null) {
                platformView.onInputConnectionUnlocked();
            }
        }
    }
}
