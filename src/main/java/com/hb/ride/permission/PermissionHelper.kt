/*
 * Runs a runtime-permission request in stages and reports the outcome through a
 * PermissionResultListener. A request first checks whether every permission is already held. If
 * not, it collects the denied ones and shows PermissionTipDialog. Only after that dialog's granted
 * callback does it ask the system, through AndPermission, for the collected list. A system denial
 * leads to PermissionDeniedDialog, after which all collected permissions are checked again to
 * choose onGranted or onDenied. The denied list is built for each call and captured by the
 * callbacks, so each call keeps its own state.
 */
package com.hb.ride.permission

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.yanzhenjie.permission.AndPermission
import com.yanzhenjie.permission.RequestExecutor

object PermissionHelper {
    /**
     * 权限请求：逐项检查权限状态，并且会弹框提示用户未授权的权限
     */
    fun requestLocationPermission(context: Context, listener: PermissionResultListener?) {
        // The title and message for the tip dialog come from string resources, and
        // requestStoragePermission follows the same pattern.
        val popTitle = context.getString(R.string.permission_name_location_title)
        val popContent = context.getString(R.string.permission_name_location_message)
        requestPermissions(
            context,
            popTitle,
            popContent,
            listener,
            "android.permission.ACCESS_FINE_LOCATION"
        )
    }

    fun requestStoragePermission(context: Context, listener: PermissionResultListener?) {
        val popTitle = context.getString(R.string.permission_name_storage_title)
        val popContent = context.getString(R.string.permission_name_storage_message)
        requestPermissions(
            context,
            popTitle,
            popContent,
            listener,
            "android.permission.WRITE_EXTERNAL_STORAGE"
        )
    }

    /**
     * Entry point for any permission set. The listener may be null, and the flow still runs, but
     * then no result is reported.
     */
    fun requestPermissions(
        context: Context,
        popTitle: String,
        popContent: String,
        listener: PermissionResultListener?,
        vararg permissions: String
    ) {
        // When hasPermissions returns true, the listener is told at once and no dialog is shown.
        if (AndPermission.hasPermissions(context, permissions)) {
            // Already have permission, do the thing
            listener?.onGranted()
        } else {
            // Holds only the permissions still denied, so the later system request asks for those
            // and not for ones already granted. For example, asking for location and storage while
            // storage is already granted puts only location here.
            val permissionsList = ArrayList<String>()
            fun checkIfDeniedStatus(permissions: Array<out String>?) {
                // Empty input adds nothing, so permissionsList stays empty and the caller gets
                // onGranted below.
                if (permissions == null || permissions.isEmpty()) {
                    return
                }
                for (permission in permissions) {
                    if (ContextCompat.checkSelfPermission(
                            context,
                            permission
                        ) == PackageManager.PERMISSION_DENIED
                    ) {
                        permissionsList.add(permission)
                    }
                }
            }
            checkIfDeniedStatus(permissions)
            // Reached when hasPermissions said no but no single permission reads as
            // PERMISSION_DENIED. The caller is then treated as granted.
            if (permissionsList.size == 0) {
                listener?.onGranted()
            } else {
                PermissionTipDialog.show(
                    context,
                    popTitle,
                    popContent,
                    object :
                        PermissionTipDialog.Callback {
                        // The system prompt appears only after the tip dialog reports granted. If
                        // the tip dialog reports denied, onDenied is sent without asking the
                        // system.
                        override fun onPermissionsGranted() {
                            requestAndVerify(
                                context,
                                permissionsList,
                                { listener?.onGranted() },
                                { listener?.onDenied() }
                            )
                        }

                        override fun onPermissionsDenied() {
                            listener?.onDenied()
                        }
                    })
            }
        }
    }

    /**
     * 逐项检查权限状态，并且会弹框提示用户未授权的权限
     * <p>
     *
     * @param  permissionsList 该界面申请的权限
     */
    private fun requestAndVerify(
        context: Context,
        permissionsList: ArrayList<String>,
        onPermissionGranted: () -> Unit,
        onPermissionDenied: () -> Unit
    ) {
        // The first lambda reports success. The second sends the returned list to onRequestResult.
        // The third passes its RequestExecutor to handleDenied.
        AndPermission.with(context).runtime().permission(permissionsList.toTypedArray())
            .onGranted { permissions: List<String> ->
                invokeGranted(
                    onPermissionGranted,
                    permissions
                )
            }
            .onDenied { permissions: List<String> ->
                onRequestResult(
                    context,
                    permissionsList,
                    onPermissionGranted,
                    onPermissionDenied,
                    permissions
                )
            }
            .rationale { rationaleContext, permissions, executor ->
                handleDenied(
                    rationaleContext, permissions, executor
                )
            }.start()
    }

    /**
     * Reports success through the lambda built in requestPermissions, which forwards to
     * listener.onGranted.
     */
    private fun invokeGranted(
        onPermissionGranted: () -> Unit,
        permissions: List<String>
    ) {
        onPermissionGranted()
    }

    private fun requestRationale(
        context: Context, permissionsList: ArrayList<String>,
        onPermissionGranted: () -> Unit,
        onPermissionDenied: () -> Unit
    ) {

    }

    /**
     * Receives the permissions AndPermission reported as denied. A non-empty list shows
     * PermissionDeniedDialog with the full collected list, not only the denied part, and that
     * dialog's callback re-checks everything. An empty list counts as success.
     */
    private fun onRequestResult(
        context: Context, permissionsList: ArrayList<String>,
        onPermissionGranted: () -> Unit,
        onPermissionDenied: () -> Unit, permissions: List<String>
    ) {
        if (permissions.isNotEmpty()) {
            PermissionDeniedDialog.show(context, permissionsList) {
                // The re-check runs after the dialog's callback, so any permission held by then
                // counts.
                checkAllGranted(context, permissionsList, onPermissionGranted, onPermissionDenied)
            }
        } else {
            onPermissionGranted()
        }
    }

    private fun checkAllGranted(
        context: Context, permissionsList: ArrayList<String>,
        onPermissionGranted: () -> Unit,
        onPermissionDenied: () -> Unit
    ) {
        // Every collected permission must be held, and a single missing one is enough for
        // onPermissionDenied.
        if (AndPermission.hasPermissions(
                context,
                permissionsList.toTypedArray()
            )
        ) {
            onPermissionGranted()
        } else {
            onPermissionDenied()
        }
    }

    private fun handleDenied(
        rationaleContext: Context,
        permissions: List<String>,
        executor: RequestExecutor
    ) {
        // Calls cancel() on the RequestExecutor that was passed in.
        executor.cancel()
    }

}
