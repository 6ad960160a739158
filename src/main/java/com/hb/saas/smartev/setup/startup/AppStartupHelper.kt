package com.hb.saas.smartev.setup.startup

import android.app.Application
import com.hb.saas.smartev.helper.PreferenceHelper
import com.talrelia.cknetworking.socket.channel.SocketChannelManager
import com.talrelia.cknetworking.socket.lifecycle.HeartbeatManager
import com.talrelia.cknetworking.socket.lifecycle.SocketForegroundListener
import com.talrelia.cknetworking.socket.register.ChannelRegister

/**
 * Where the app sets up its parts once the SDKs are initialized.
 */
object AppStartupHelper {

    /** Setting: the push server's "host:port"; none set, no socket connection. */
    const val SOCKET_SERVER_KEY = "SOCKET_SERVER_ADDRESS"

    lateinit var socketChannelManager: SocketChannelManager
        private set

    @JvmStatic
    fun init(app: Application) {
        socketChannelManager = SocketChannelManager { PreferenceHelper.getString(app, SOCKET_SERVER_KEY) }
        socketChannelManager.connect()
        app.registerActivityLifecycleCallbacks(
            SocketForegroundListener(socketChannelManager, HeartbeatManager(), ChannelRegister(socketChannelManager)))
    }
}
