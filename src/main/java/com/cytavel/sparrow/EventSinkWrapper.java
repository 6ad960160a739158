/*
 * Adapts Flutter's EventSink to SparrowEventSink by passing each event to the sink's success
 * method unchanged.
 */
package com.cytavel.sparrow;

import com.cytavel.bridge.SparrowEventSink;

import io.flutter.plugin.common.EventChannel;

/**
 * The event channel's sink as SparrowChannelRegistry holds it.
 */
class EventSinkWrapper implements SparrowEventSink {
    private final EventChannel.EventSink sink;

    EventSinkWrapper(EventChannel.EventSink sink) {
        this.sink = sink;
    }

    @Override
    public void success(Object event) {
        sink.success(event);
    }
}
