/*
 * Drives the hybrid scan component the way an H5 page does. Each test boots the app from its
 * launch intent, through the splash, into the web activity. It then takes the bridge object
 * registered on the WebView and creates the scan view through it. Commands go in as updateView
 * calls that carry a method name, and the page's reactions are read back by parsing the last
 * script the WebView evaluated. Camera frames are fed by hand as generated QR bitmaps, and the
 * paused main looper is advanced explicitly, so any step that posts work needs an idle before its
 * effect can be checked.
 */
package com.cytavel.hb.hybrid.ui.scan

import android.Manifest
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.cytavel.hb.web.hybridui.core.HybridBridge
import com.cytavel.helloscan.view.HelloScanView
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.hb.ride.uploadserver.UploadGateway
import com.hb.saas.smartev.SaaSEVSplashActivity
import com.hb.saas.smartev.webkit.web.SaaSEVRealmWebActivity
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

/**
 * The H5 page's side of the scan component, driven through the web activity's JavaScript interface as the WebView
 * would; the page's events are read from the scripts the activity evaluates.
 */
@RunWith(RobolectricTestRunner::class)
class ScanComponentTest {

    companion object {
        /** The app reads the upload gateway setting at start: it points at the local stand-in. */
        @ClassRule
        @JvmField
        val gateway = UploadGateway()
    }

    /**
     * A getter, so each access reads the application Robolectric prepared for the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Both are set by openScan and read by every other helper, so each test must call openScan
     * first.
     */
    private lateinit var controller: ActivityController<SaaSEVRealmWebActivity>
    private lateinit var bridge: HybridBridge

    /**
     * Runs the main-looper tasks that fall due within ms of advanced clock; the default 0 runs
     * only what is already due.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** From the app's start (splash, then the web activity it opens) the page creates the scan component. */
    private fun openScan(
        camera: Boolean = true,
        permission: Boolean = true,
        data: String = """{"needSnapshot":true,"scanCodeMiniTimeInterval":3000}"""
    ): View? {
        // Whether any camera is reported decides which component the page gets: without one, the
        // fallback view is created instead of HelloScanView.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, camera)
        // When permission is false nothing is granted here, so whatever the test set beforehand
        // (such as an explicit deny) stays in effect.
        if (permission) shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val splash = Robolectric.buildActivity(SaaSEVSplashActivity::class.java, launch).setup().get()
        // Half a second of looper time lets the splash start the next activity;
        // nextStartedActivity is read only after that.
        idle(500)
        controller = Robolectric.buildActivity(SaaSEVRealmWebActivity::class.java, shadowOf(splash).nextStartedActivity).setup()
        // This is the same object the page scripts call, looked up by the bridge's JS name among
        // the WebView's registered interfaces.
        bridge = shadowOf(controller.get().webView).getJavascriptInterface(HybridBridge.JS_NAME) as HybridBridge
        // Component type, view id and creation data, as the page sends them; "scan1" is the id
        // every helper and assertion expects.
        bridge.createView("OhoHybridScan", "scan1", data)
        idle()
        // The component is taken to be added beside the WebView in the same parent: child 0 is the
        // WebView, child 1 the component, and null means nothing was added.
        val page = controller.get().webView.parent as ViewGroup
        return if (page.childCount > 1) page.getChildAt(1) else null
    }

    /**
     * A null method goes through JSONObject.put, which removes the key, so that payload carries no
     * method at all.
     */
    private fun call(method: String?) {
        bridge.updateView("scan1", JSONObject().put("method", method).put("params", "").toString())
        idle()
    }

    /** The last event the page got: [viewId, method, data]. */
    private fun lastEvent(): JSONArray {
        // The shadow keeps only the last evaluated script, so each check sees just the most recent
        // event.
        val script = shadowOf(controller.get().webView).lastEvaluatedJavascript
        // A script such as window.onHybridEvent("scan1","onScanViewLoaded",null) becomes the array
        // ["scan1","onScanViewLoaded",null]; this only parses when every argument is a JSON
        // literal.
        return JSONArray("[" + script.substringAfter("window.onHybridEvent(").removeSuffix(")") + "]")
    }

    /**
     * Fails unless the event came from scan1 with this method; the third element must be a string
     * that holds a JSON object.
     */
    private fun lastData(method: String): JSONObject {
        val event = lastEvent()
        assertEquals("scan1", event.getString(0))
        assertEquals(method, event.getString(1))
        return JSONObject(event.getString(2))
    }

    private fun qr(text: String): Bitmap {
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200)
        // Index it is read as column it % 200 and row it / 200, the row-major order createBitmap
        // expects; for example, index 201 is column 1 of row 1.
        val pixels = IntArray(200 * 200) { if (matrix[it % 200, it / 200]) Color.BLACK else Color.WHITE }
        return Bitmap.createBitmap(pixels, 200, 200, Bitmap.Config.ARGB_8888)
    }

    /**
     * The scanner only runs after 500 ms of looper time, and the loaded event carries null data.
     * needSnapshot is on in the default data, so a result's snapshotId begins with the code and a
     * dash.
     */
    @Test
    fun pageCreatesTheScannerWhichStartsAfter500msAndReportsACodeWithItsSnapshotId() {
        val view = openScan() as HelloScanView
        idle(500)
        assertTrue(view.isScanning())
        assertEquals("onScanViewLoaded", lastEvent().getString(1))
        assertTrue(lastEvent().isNull(2))

        view.onPreviewFrame(qr("HB-1234"))
        val result = lastData("onScanResult")
        assertEquals("HB-1234", result.getString("scanResult"))
        assertTrue(result.getString("snapshotId").startsWith("HB-1234-"))
    }

    @Test
    fun snapshotUploadSendsThePageTheStoredImagesUrl() {
        val view = openScan() as HelloScanView
        idle(500)
        // Before any scan the upload answers with an empty data string.
        call("uploadScanSnapshot")
        assertEquals("", lastEvent().getString(2))
        view.onPreviewFrame(qr("S-1"))
        val snapshotId = lastData("onScanResult").getString("snapshotId")
        call("uploadScanSnapshot")
        // The upload finishes off the main thread, so this polls up to 100 times at 50 ms (about 5
        // s), idling each round so the posted event is delivered.
        for (i in 0 until 100) {
            if (lastEvent().getString(1) == "onSnapshotUploadFinished") break
            Thread.sleep(50)
            idle()
        }
        val upload = lastData("onSnapshotUploadFinished")
        assertEquals(snapshotId, upload.getString("snapshotId"))
        val url = upload.getString("url")
        // The URL must begin with the gateway's base, with /oss/ where /gateway was, and a request
        // to it must return 200.
        assertTrue(url, url.startsWith(gateway.server.gatewayUrl.removeSuffix("/gateway") + "/oss/"))
        assertEquals(200, (URL(url).openConnection() as HttpURLConnection).responseCode)
    }

    /**
     * After the torch event, an unknown method, a missing method and a non-JSON payload must each
     * leave the last script unchanged, and the torch and scanning as they were.
     */
    @Test
    fun torchToggleIsReportedAndUnknownOrMissingMethodsAreIgnored() {
        val view = openScan() as HelloScanView
        idle(500)
        call("toggleTorch")
        assertTrue(lastData("onTorchStateChanged").getBoolean("isLightOn"))
        val before = shadowOf(controller.get().webView).lastEvaluatedJavascript
        call("noSuchMethod")
        call(null)
        bridge.updateView("scan1", "not json")
        idle()
        assertEquals(before, shadowOf(controller.get().webView).lastEvaluatedJavascript)
        assertTrue(view.isLightOn() && view.isScanning())
    }

    /**
     * With a 400 ms interval and no needSnapshot, A's result has no snapshotId. B arrives at once
     * and is dropped, so the last result still names A. After 400 ms of real time, C is accepted.
     */
    @Test
    fun aResultWithinTheIntervalOfTheLastAcceptedOneIsDroppedAndScanningGoesOn() {
        // the interval is measured on the wall clock
        val view = openScan(data = """{"scanCodeMiniTimeInterval":400}""") as HelloScanView
        idle(500)
        view.onPreviewFrame(qr("A"))
        assertFalse(lastData("onScanResult").has("snapshotId"))
        call("reScan")
        view.onPreviewFrame(qr("B"))
        assertEquals("A", lastData("onScanResult").getString("scanResult"))
        assertTrue(view.isScanning())
        Thread.sleep(400)
        view.onPreviewFrame(qr("C"))
        assertEquals("C", lastData("onScanResult").getString("scanResult"))
    }

    /**
     * pauseScan closes the camera and frames are then ignored. An activity pause and resume must
     * not restart scanning; only reScan does.
     */
    @Test
    fun pausedScanningStaysPausedAcrossTheActivityResumeUntilRescan() {
        val view = openScan() as HelloScanView
        idle(500)
        call("pauseScan")
        assertFalse(view.isCameraOpen())
        view.onPreviewFrame(qr("P"))
        assertEquals("onScanViewLoaded", lastEvent().getString(1))
        controller.pause().resume()
        assertFalse(view.isScanning())
        call("reScan")
        view.onPreviewFrame(qr("P"))
        assertEquals("P", lastData("onScanResult").getString("scanResult"))
    }

    /**
     * With CAMERA denied, the dialog shows and scanning stays off, and its positive button must
     * request exactly CAMERA. Once the permission is granted, a pause and resume must dismiss the
     * dialog and restart scanning.
     */
    @Test
    fun deniedPermissionShowsTheDialogAndStopsScanningGrantedRestartsIt() {
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA)
        val view = openScan(permission = false) as HelloScanView
        idle(500)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        assertFalse(view.isScanning())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        val asked = shadowOf(controller.get()).lastRequestedPermission
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions.single())

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        controller.pause().resume()
        assertFalse(dialog.isShowing)
        assertTrue(view.isScanning())
    }

    @Test
    fun withoutACameraTheFallbackComponentTellsThePage() {
        // The not-null assertion requires a view to be added even without a camera, and the page
        // must get onScanError with error -1.
        val view = openScan(camera = false)!!
        assertFalse(view is HelloScanView)
        assertEquals(-1, lastData("onScanError").getInt("error"))
    }

    /**
     * Destroying the activity must turn the torch off, close the camera and detach the view from
     * its parent.
     */
    @Test
    fun leavingThePageReleasesTheComponent() {
        val view = openScan() as HelloScanView
        idle(500)
        call("toggleTorch")
        controller.pause().stop().destroy()
        assertFalse(view.isLightOn())
        assertFalse(view.isCameraOpen())
        assertNull(view.parent)
    }
}
