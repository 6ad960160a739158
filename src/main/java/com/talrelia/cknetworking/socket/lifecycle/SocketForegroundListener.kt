/*
 * Tracks activities that have started but not yet stopped, to tell whether the app is in the
 * foreground. When the first activity starts while the socket channel is connected, it asks
 * ChannelRegister to register again after 1000 ms. Stopping the last activity only clears the
 * foreground flag.
 */
package com.talrelia.cknetworking.socket.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.talrelia.cknetworking.socket.channel.SocketChannelManager
import com.talrelia.cknetworking.socket.register.ChannelRegister

class SocketForegroundListener(
        private val socketChannelManager: SocketChannelManager,
        private val heartbeatManager: HeartbeatManager,
        private val channelRegister: ChannelRegister
) : Application.ActivityLifecycleCallbacks {

    var isForeground = false
    /**
     * The contains check keeps one entry per started activity.
     */
    var activities = ArrayList<Activity>()

    override fun onActivityPaused(activity: Activity?) {

    }

    override fun onActivityResumed(activity: Activity?) {

    }

    override fun onActivityStarted(activity: Activity?) {

        if (activity != null) {
            if (!activities.contains(activity)) {
                activities.add(activity)
            }

            // 第一个页面回到前台时重新注册通道
            if (activities.size == 1) {
                isForeground = true
                if (socketChannelManager.isConnected()) {
                    channelRegister.registerDelayed(1000L)
                }
            }
        }
    }

    override fun onActivityStopped(activity: Activity?) {
        if (activity != null) {
            activities.remove(activity)
            // The list becomes empty when the last started activity stops, so the app is treated
            // as in the background.
            if (activities.size == 0) {
                isForeground = false
            }
        }
    }

    override fun onActivityCreated(activity: Activity?, savedInstanceState: Bundle?) {

    }

    override fun onActivityDestroyed(activity: Activity?) {

    }

    override fun onActivitySaveInstanceState(activity: Activity?, outState: Bundle?) {

    }

}
