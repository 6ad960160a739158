// Stand-in for the HelloScan camera SDK (com.cytavel.helloscan), a device SDK that is not served:
// the listener types its scan view reports through.
package com.cytavel.helloscan

import android.graphics.Bitmap

interface ScanResultListener {
    /**
     * @param scanResultBitmap the decoded frame when snapshots are enabled, else null
     */
    fun onScanResult(scanResult: String, scanResultBitmap: Bitmap?)
}

interface OnScanErrorListener {
    fun onScanError(error: Int)
}

interface ScanLightListener {
    fun onLightVisibilityChanged(visible: Boolean)
}

interface ScanPermissionListener {
    fun onPermissionDenied()

    fun onPermissionGranted()
}

/** Scan speed reports; the stand-in makes none. */
interface ScanSpeedListener

/** OCR results; the stand-in has no OCR engine. */
interface OcrScanListener
