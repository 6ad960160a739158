/*
 * Tests PermissionHelper through AndPermission under Robolectric. The helper shows a tip dialog,
 * and accepting it makes AndPermission start its BridgeActivity from a request thread. The test
 * builds that activity from the started intent and reads which permissions it asked for. It may
 * grant them on the shadow application, then delivers the result and idles the main looper until
 * the listener has reported. JUnit makes a new instance for each test, so the activity and the
 * results list start fresh.
 */
package com.hb.ride.permission

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.Activity
import android.app.AlertDialog
import android.content.pm.PackageManager
import android.os.Looper
import com.yanzhenjie.permission.bridge.BridgeActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** Through the real AndPermission: its BridgeActivity asks the system, and the test answers as the system would. */
@RunWith(RobolectricTestRunner::class)
class PermissionHelperTest {

    private val app = RuntimeEnvironment.getApplication()
    private val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    /**
     * Reports are appended in call order, so a doubled or wrong report shows up in the comparison.
     */
    private val results = mutableListOf<String>()
    private val listener = object : PermissionResultListener {
        override fun onGranted() { results += "granted" }
        override fun onDenied() { results += "denied" }
    }

    /**
     * The most recent dialog Robolectric recorded; after a denial this is a second dialog, not the
     * tip.
     */
    private fun tipDialog(): AlertDialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog

    /** Waits for AndPermission's request thread to start BridgeActivity, lets the system answer, returns what was asked. */
    private fun systemAnswers(grant: Boolean): Array<String> {
        // Accepting the tip is the step that sends AndPermission to the system.
        tipDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        val intent = await { shadowOf(activity).nextStartedActivity }
        assertEquals(BridgeActivity::class.java.name, intent.component!!.className)
        // Creating the bridge makes it request the permissions, which the shadow records for
        // reading back.
        val bridge = Robolectric.buildActivity(BridgeActivity::class.java, intent).create().get()
        val asked = shadowOf(bridge).lastRequestedPermission
        // The shadow grant makes later permission checks see the new state, and the result array
        // repeats the same answer for every asked permission.
        if (grant) shadowOf(app).grantPermissions(*asked.requestedPermissions)
        val answer = if (grant) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        bridge.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            IntArray(asked.requestedPermissions.size) { answer })
        return asked.requestedPermissions
    }

    /**
     * Polls up to 200 times, 20 ms apart, about 4 s in all. It idles the main looper each round so
     * work posted from the request thread runs, and returns the first non-null value.
     */
    private fun <T> await(value: () -> T?): T {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    @Test
    fun alreadyGrantedIsReportedAtOnceWithoutADialog() {
        // Fine location is already held, so granted is reported before the call returns and no
        // dialog is ever created.
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION)
        PermissionHelper.requestLocationPermission(activity, listener)
        assertEquals(listOf("granted"), results)
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
    }

    @Test
    fun decliningTheLocationTipReportsDeniedAndAsksTheSystemNothing() {
        PermissionHelper.requestLocationPermission(activity, listener)
        assertEquals(app.getString(R.string.permission_name_location_title), shadowOf(tipDialog()).title)
        assertEquals(app.getString(R.string.permission_name_location_message), shadowOf(tipDialog()).message)
        // Declining the tip reports denied and starts no activity.
        tipDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("denied"), results)
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun acceptingAsksForJustTheDeniedPermissionAndAGrantReportsGranted() {
        // Coarse location is already held, so only fine location is asked of the system.
        shadowOf(app).grantPermissions(ACCESS_COARSE_LOCATION)
        PermissionHelper.requestPermissions(activity, "t", "c", listener, ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION)
        assertArrayEquals(arrayOf(ACCESS_FINE_LOCATION), systemAnswers(grant = true))
        assertEquals(listOf("granted"), await { results.takeIf { it.isNotEmpty() } })
    }

    @Test
    fun aStorageDenialShowsTheDeniedDialogThenReportsDenied() {
        PermissionHelper.requestStoragePermission(activity, listener)
        assertEquals(app.getString(R.string.permission_name_storage_title), shadowOf(tipDialog()).title)
        assertEquals(app.getString(R.string.permission_name_storage_message), shadowOf(tipDialog()).message)
        val tip = tipDialog()
        assertArrayEquals(arrayOf(WRITE_EXTERNAL_STORAGE), systemAnswers(grant = false))
        // After the denial a second dialog appears, naming the storage permission in
        // AndPermission's own string. The listener stays silent until that dialog's positive
        // button is tapped.
        val denied = await { tipDialog().takeIf { it !== tip } }
        assertTrue(shadowOf(denied).message.toString().contains(app.getString(com.yanzhenjie.permission.R.string.permission_name_storage)))
        assertTrue(results.isEmpty())
        denied.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("denied"), results)
    }
}
