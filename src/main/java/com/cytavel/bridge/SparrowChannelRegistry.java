/*
 * Two process-wide slots, one for the method channel and one for the event sink, filled by the
 * plug-in and read by native code at any time.
 */
package com.cytavel.bridge;

/**
 * Holds what the Sparrow plug-in attaches, so native code can reach Flutter without knowing the plug-in:
 * {@code SparrowChannelRegistry.eventSinkHolder().get()} is null while Flutter is not listening.
 */
public class SparrowChannelRegistry {
    private static final Holder<SparrowMethodChannel> CHANNEL_HOLDER = new Holder<>();
    private static final Holder<SparrowEventSink> EVENT_SINK_HOLDER = new Holder<>();

    public static Holder<SparrowMethodChannel> channelHolder() {
        return CHANNEL_HOLDER;
    }

    public static Holder<SparrowEventSink> eventSinkHolder() {
        return EVENT_SINK_HOLDER;
    }

    public static final class Holder<T> {
        /**
         * volatile lets a reader on another thread see the latest attach or detach, but the value
         * can turn null between two get() calls.
         */
        private volatile T value;

        public void attach(T value) {
            this.value = value;
        }

        public void detach() {
            value = null;
        }

        public T get() {
            return value;
        }
    }
}
