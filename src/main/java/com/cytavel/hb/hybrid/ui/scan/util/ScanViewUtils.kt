/*
 * Finds the Activity behind a Context and shows the camera permission dialog from it. The caller
 * keeps the Dialog that showPermissionDialog returns and passes it back on the next call, so a
 * dialog that is still showing is reused, not stacked.
 */
package com.cytavel.hb.hybrid.ui.scan.util

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.util.Log

object ScanViewUtils {

    /**
     * The Activity behind [context], through any ContextWrapper; null when there is none.
     */
    @JvmStatic
    fun getActivity(context: Context): Activity? {
        var ctx: Context? = context
        // An Activity is itself a ContextWrapper, so it is checked inside the loop before
        // unwrapping. An application context unwraps to a base that is not a ContextWrapper, which
        // ends the loop with null.
        while (ctx is ContextWrapper) {
            if (ctx is Activity) {
                return ctx
            }
            ctx = ctx.baseContext
        }
        return null
    }

    /**
     * Shows the camera permission dialog, or keeps [dialog] when it is still showing.
     * @return the dialog shown, null when there is no live Activity to show it in
     */
    @JvmStatic
    fun showPermissionDialog(
        context: Context?,
        dialog: Dialog?,
        onConfirm: (Activity) -> Unit,
        onCancel: () -> Unit,
        tag: String
    ): Dialog? {
        // Returning the dialog that is still showing keeps repeated calls from opening a second
        // dialog over it.
        if (dialog != null && dialog.isShowing) {
            return dialog
        }
        val activity = context?.let { getActivity(it) }
        // A dialog can't be shown in a finishing or destroyed Activity, so the method logs the
        // case and returns null.
        if (activity == null || activity.isFinishing || activity.isDestroyed) {
            Log.w(tag, "showPermissionDialog: no activity")
            return null
        }
        // Both buttons close the dialog before their callback runs. Closing it with the back key
        // runs neither callback.
        return AlertDialog.Builder(activity)
            .setTitle("需要相机权限")
            .setMessage("扫码需要使用相机，请允许相机权限")
            .setPositiveButton("去允许") { _, _ -> onConfirm(activity) }
            .setNegativeButton("取消") { _, _ -> onCancel() }
            .show()
    }
}
