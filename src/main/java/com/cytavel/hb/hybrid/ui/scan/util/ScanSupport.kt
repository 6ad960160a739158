/*
 * Decides which scanning path a device can take: native scanning needs a camera and API 21.
 */
package com.cytavel.hb.hybrid.ui.scan.util

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

object ScanSupport {

    /**
     * Native scanning needs a camera.
     */
    @JvmStatic
    fun isFallbackRequired(context: Context): Boolean =
        !context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)

    /**
     * The HelloScan SDK runs from API 21.
     */
    @JvmStatic
    fun isHelloScanSupported(context: Context): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
}
