/*
 * Finds the name of the current process.
 */
package com.hb.saas.smartev.helper

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process

object ProcessUtils {

    /**
     * Never null: falls back to the package name when the process cannot be found.
     */
    @JvmStatic
    fun getProcessName(context: Context): String {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // From API 28 the platform answers directly; a null or empty name falls through to the
            // process list.
            Application.getProcessName()?.takeIf { it.isNotEmpty() }?.let { return it }
        }
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        val pid = Process.myPid()
        // Older versions match this pid in the running-process list. With no manager, no list or
        // no match, the package name is returned.
        manager?.runningAppProcesses?.firstOrNull { it.pid == pid }?.let { return it.processName }
        return context.packageName
    }
}
