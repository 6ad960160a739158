/*
 * Forwards invokeMethod without a result callback, so a reply from the Dart side is never seen
 * here. Flutter expects channel calls to be made on the platform's main thread.
 */
package com.cytavel.sparrow;

import com.cytavel.bridge.SparrowMethodChannel;

import io.flutter.plugin.common.MethodChannel;

/**
 * The Sparrow method channel as SparrowChannelRegistry holds it.
 */
class MethodChannelWrapper implements SparrowMethodChannel {
    private final MethodChannel channel;

    MethodChannelWrapper(MethodChannel channel) {
        this.channel = channel;
    }

    @Override
    public void invokeMethod(String method, Object arguments) {
        channel.invokeMethod(method, arguments);
    }
}
