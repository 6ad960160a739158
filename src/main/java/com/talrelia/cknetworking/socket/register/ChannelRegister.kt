/*
 * The delay runs on the main thread and the send then moves to the socket's worker. If no socket
 * exists by that time, the register message is dropped.
 */
package com.talrelia.cknetworking.socket.register

import android.os.Handler
import android.os.Looper
import com.talrelia.cknetworking.socket.channel.SocketChannelManager

/**
 * Registers this client's channel with the push server over [socketChannelManager]'s connection.
 */
class ChannelRegister(private val socketChannelManager: SocketChannelManager) {

    private val handler = Handler(Looper.getMainLooper())

    /** After [delayMillis], sends the register message on the connection. */
    fun registerDelayed(delayMillis: Long) {
        handler.postDelayed({ socketChannelManager.send(REGISTER_MESSAGE) }, delayMillis)
    }

    companion object {
        /**
         * The JSON has no newline inside it, so it goes out as a single line.
         */
        private const val REGISTER_MESSAGE = "{\"type\":\"register\"}"
    }
}
