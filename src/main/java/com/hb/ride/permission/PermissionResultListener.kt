/*
 * Callback pair through which PermissionHelper reports whether a request ended granted or denied.
 */
package com.hb.ride.permission

interface PermissionResultListener {
    fun onGranted()
    fun onDenied()
}
