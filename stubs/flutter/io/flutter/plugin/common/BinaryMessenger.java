// Stand-in for Flutter's BinaryMessenger (io.flutter.plugin.common): messages are delivered in-process, routed by
// channel name to the handler set on the other side (the engine stand-in joins the two sides).
package io.flutter.plugin.common;

public interface BinaryMessenger {

    /** Sends a message to the other side's handler on the channel; with no handler there, the reply is null. */
    void send(String channel, Object message, Reply reply);

    /** Sets (or with null, clears) this side's handler for messages arriving on the channel. */
    void setMessageHandler(String channel, MessageHandler handler);

    /**
     * Real handlers get and reply with ByteBuffers; here messages are plain objects.
     */
    interface MessageHandler {
        void onMessage(Object message, Reply reply);
    }

    interface Reply {
        void reply(Object reply);
    }
}
