/*
 * Held in the registry's event slot; each event is one untyped object.
 */
package com.cytavel.bridge;

/**
 * Native-to-Flutter events on the Sparrow event channel.
 */
public interface SparrowEventSink {
    void success(Object event);
}
