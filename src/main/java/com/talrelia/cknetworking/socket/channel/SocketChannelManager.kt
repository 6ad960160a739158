/*
 * All connect and send work goes through one single-thread executor. Tasks run in submission
 * order, so a send queued after connect runs only after that connect attempt has finished.
 */
package com.talrelia.cknetworking.socket.channel

import android.util.Log
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Socket
import java.util.concurrent.Executors

/**
 * Holds the TCP connection to the push server. [serverAddress] gives the server's "host:port"
 * when [connect] runs; with none set, nothing is connected. Network work runs on one worker
 * thread, never on the main thread.
 */
class SocketChannelManager(private val serverAddress: () -> String) {

    private val worker = Executors.newSingleThreadExecutor()

    @Volatile
    private var socket: Socket? = null

    fun connect() {
        worker.execute {
            val address = serverAddress()
            if (address.isEmpty()) return@execute
            try {
                val s = Socket()
                // The address is split at the last colon, so "::1:9000" gives host "::1" and port
                // 9000. The connect waits at most 10,000 ms.
                s.connect(InetSocketAddress(address.substringBeforeLast(':'), address.substringAfterLast(':').toInt()), 10_000)
                // It is set only after a successful connect; a failure leaves the previous value
                // in place.
                socket = s
            } catch (e: IOException) {
                Log.w(TAG, "connect to $address failed", e)
            }
        }
    }

    /**
     * isClosed is checked too, because a Socket keeps reporting connected after it has been
     * closed.
     */
    fun isConnected(): Boolean = socket?.let { it.isConnected && !it.isClosed } ?: false

    /** Writes [message] as one line on the connection. */
    fun send(message: String) {
        worker.execute {
            try {
                // With no socket the message is dropped without any error or log.
                socket?.getOutputStream()?.run {
                    // The newline ends the message, so each message is one line; Kotlin's
                    // toByteArray encodes it as UTF-8.
                    write((message + "\n").toByteArray())
                    flush()
                }
            } catch (e: IOException) {
                Log.w(TAG, "send failed, closing the connection", e)
                socket?.close()
            }
        }
    }

    companion object {
        private const val TAG = "SocketChannelManager"
    }
}
