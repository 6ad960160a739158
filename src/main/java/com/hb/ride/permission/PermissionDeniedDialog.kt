/*
 * Shows a dismissible alert that names the denied permission groups. onDone runs from the dismiss
 * listener, so it fires however the dialog closes: OK, back or a touch outside.
 */
package com.hb.ride.permission

import android.app.AlertDialog
import android.content.Context
import com.yanzhenjie.permission.runtime.Permission

/**
 * Tells the user which permissions are denied (by their group names), then calls onDone once it is closed.
 */
object PermissionDeniedDialog {
    fun show(context: Context, permissions: List<String>, onDone: () -> Unit) {
        // Group names are joined with the ideographic comma, so two groups read "A、B".
        val names = Permission.transformText(context, permissions).joinToString("、")
        AlertDialog.Builder(context)
            .setTitle(R.string.permission_denied_title)
            .setMessage(context.getString(R.string.permission_denied_message, names))
            .setPositiveButton(android.R.string.ok, null)
            .setOnDismissListener { onDone() }
            .show()
    }
}
