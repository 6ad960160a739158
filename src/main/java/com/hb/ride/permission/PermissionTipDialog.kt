/*
 * Shows a rationale dialog before any system request. OK reports granted and Cancel reports
 * denied; neither button asks the system for anything itself.
 */
package com.hb.ride.permission

import android.app.AlertDialog
import android.content.Context

/**
 * Tells the user why permissions are needed before the system is asked. Exactly one callback runs.
 */
object PermissionTipDialog {
    interface Callback {
        fun onPermissionsGranted()
        fun onPermissionsDenied()
    }

    fun show(context: Context, title: String, content: String, callback: Callback) {
        // The dialog is not cancelable, so back and outside touches are ignored and it closes only
        // through one of its two buttons.
        AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(content)
            .setCancelable(false)
            .setPositiveButton(android.R.string.ok) { _, _ -> callback.onPermissionsGranted() }
            .setNegativeButton(android.R.string.cancel) { _, _ -> callback.onPermissionsDenied() }
            .show()
    }
}
