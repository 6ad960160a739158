// Stand-in for the HelloScan camera SDK's scan view (com.cytavel.helloscan), a device SDK that is not served.
// It keeps the camera, scan, torch and permission state. The device's camera is the caller of onPreviewFrame:
// a frame handed over while scanning is decoded with ZXing and reported through ScanResultListener (scanning
// then stops until restarted), an undecodable one through OnScanErrorListener.
package com.cytavel.helloscan.view

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.cytavel.helloscan.OcrScanListener
import com.cytavel.helloscan.OnScanErrorListener
import com.cytavel.helloscan.ScanLightListener
import com.cytavel.helloscan.ScanPermissionListener
import com.cytavel.helloscan.ScanResultListener
import com.cytavel.helloscan.ScanSpeedListener
import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.ReaderException
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer

class HelloScanView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        const val ERROR_NOT_FOUND = 1
        const val REQUEST_CODE_CAMERA = 0x5C4
        private const val DARK_LUMINANCE = 40
    }

    private val label = TextView(context)
    private val reader = MultiFormatReader()
    private var activity: Activity? = null
    private var resultListener: ScanResultListener? = null
    private var errorListener: OnScanErrorListener? = null
    private var lightListener: ScanLightListener? = null
    private var permissionListener: ScanPermissionListener? = null
    private var speedListener: ScanSpeedListener? = null
    private var ocrListener: OcrScanListener? = null
    private var autoLight = false
    private var resultShowType = 0
    private var soundAndVibrationDisabled = false
    private var snapshotEnabled = false
    private var ocrEnabled = false
    private var ocrDelayTime = 0L
    private var cameraOpen = false
    private var scanning = false
    private var lightOn = false
    private var permissionDenied = false

    init {
        addView(label, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL))
    }

    fun setAutoLight(autoLight: Boolean) {
        this.autoLight = autoLight
    }

    fun setOnScanSuccess(listener: ScanResultListener?) {
        resultListener = listener
    }

    fun setOnScanError(listener: OnScanErrorListener?) {
        errorListener = listener
    }

    fun setScanLightListener(listener: ScanLightListener?) {
        lightListener = listener
    }

    fun setPermissionListener(listener: ScanPermissionListener?) {
        permissionListener = listener
    }

    fun setScanSpeedListener(listener: ScanSpeedListener?) {
        speedListener = listener
    }

    fun setOcrScanListener(listener: OcrScanListener?) {
        ocrListener = listener
    }

    fun setScanResultShowType(type: Int) {
        resultShowType = type
    }

    fun setDisableSoundAndVibration(disable: Boolean) {
        soundAndVibrationDisabled = disable
    }

    fun enableSnapshot() {
        snapshotEnabled = true
    }

    fun enableOcr(enable: Boolean, delayTime: Long) {
        ocrEnabled = enable
        ocrDelayTime = delayTime
    }

    /**
     * @param fragment the hosting Fragment, if any; the stand-in needs only the Activity
     */
    fun bindActivity(activity: Activity, fragment: Fragment?) {
        this.activity = activity
    }

    fun setLabelText(text: String?) {
        label.text = text
    }

    /** Opens the camera when the permission is held. */
    fun start() {
        cameraOpen = hasCameraPermission()
    }

    fun stop() {
        closeCamera()
    }

    /**
     * Opens the camera and scans. Without the permission the listener hears of it; once it is held again after
     * that, the listener hears it was granted.
     */
    fun startScan() {
        if (!hasCameraPermission()) {
            permissionDenied = true
            permissionListener?.onPermissionDenied()
            return
        }
        cameraOpen = true
        scanning = true
        if (permissionDenied) {
            permissionDenied = false
            permissionListener?.onPermissionGranted()
        }
    }

    fun stopScan() {
        scanning = false
    }

    fun restartScan() {
        stopScan()
        startScan()
    }

    fun closeCamera() {
        scanning = false
        cameraOpen = false
    }

    fun destroy() {
        closeCamera()
        activity = null
    }

    fun toggleLight() {
        lightOn = !lightOn
    }

    fun isLightOn(): Boolean = lightOn

    fun isCameraOpen(): Boolean = cameraOpen

    fun isScanning(): Boolean = scanning

    fun requestPermission(activity: Activity) {
        ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.CAMERA), REQUEST_CODE_CAMERA)
    }

    /**
     * A camera frame: ignored unless scanning. With auto light on, a dark frame turns the torch on.
     */
    fun onPreviewFrame(frame: Bitmap) {
        if (!scanning) {
            return
        }
        val pixels = IntArray(frame.width * frame.height)
        frame.getPixels(pixels, 0, frame.width, 0, 0, frame.width, frame.height)
        val source = RGBLuminanceSource(frame.width, frame.height, pixels)
        if (autoLight && !lightOn && source.matrix.sumOf { it.toInt() and 0xFF } / pixels.size < DARK_LUMINANCE) {
            lightOn = true
            lightListener?.onLightVisibilityChanged(true)
        }
        val text = try {
            reader.decode(BinaryBitmap(HybridBinarizer(source))).text
        } catch (e: ReaderException) {
            null
        } finally {
            reader.reset()
        }
        if (text == null) {
            errorListener?.onScanError(ERROR_NOT_FOUND)
            return
        }
        scanning = false
        resultListener?.onScanResult(text, if (snapshotEnabled) frame else null)
    }

    private fun hasCameraPermission(): Boolean =
        ContextCompat.checkSelfPermission(activity ?: context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
}
