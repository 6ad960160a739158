/*
 * Held in the registry's channel slot; one call names a method and its arguments.
 */
package com.cytavel.bridge;

/**
 * Native-to-Flutter calls on the Sparrow method channel.
 */
public interface SparrowMethodChannel {
    void invokeMethod(String method, Object arguments);
}
