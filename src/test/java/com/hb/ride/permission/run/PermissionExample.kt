/*
 * Walks through a location request as a user would, printing each step. PermissionHelper shows its
 * tip dialog, which is measured, drawn and saved as a PNG, and the OK tap makes AndPermission
 * start its BridgeActivity. The example builds that activity from the intent and grants what it
 * asked for on the shadow application. It then delivers a granted result and idles the main looper
 * so the listener's line is printed.
 */
package com.hb.ride.permission.run

import android.app.Activity
import android.app.AlertDialog
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View.MeasureSpec
import com.hb.ride.permission.PermissionHelper
import com.hb.ride.permission.PermissionResultListener
import com.yanzhenjie.permission.bridge.BridgeActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog
import java.io.File

/**
 * A screen asks for the location permission through PermissionHelper; the user accepts the tip and the system
 * (answered here, as the device would) grants it. Saves target/screens/permission-tip.png.
 * Run: mvn -B test -Dtest=PermissionExample
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PermissionExample {

    @Test
    fun requestLocation() {
        val screen = Robolectric.buildActivity(Activity::class.java).setup().get()
        PermissionHelper.requestLocationPermission(screen, object : PermissionResultListener {
            override fun onGranted() = println("listener: onGranted")
            override fun onDenied() = println("listener: onDenied")
        })
        val tip = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        println("tip dialog: \"${shadowOf(tip).title}\" / \"${shadowOf(tip).message}\"")
        // The dialog's decor view is laid out off screen at exactly 480 px wide and whatever
        // height it needs, then drawn into a bitmap of that size.
        val root = tip.window!!.decorView
        root.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
        root.layout(0, 0, root.measuredWidth, root.measuredHeight)
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The path is relative, so the PNG lands under the working directory of the test run.
        val file = File("target/screens/permission-tip.png").apply { parentFile!!.mkdirs() }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("saved ${file.path}")

        println("user taps OK")
        tip.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // AndPermission's request thread starts its BridgeActivity
        var intent = shadowOf(screen).nextStartedActivity
        // Polls up to 250 times, each round idling the main looper and waiting 20 ms, about 5 s in
        // all, for the request thread to start the bridge.
        for (i in 0 until 250) { if (intent != null) break; idle(); intent = shadowOf(screen).nextStartedActivity }
        val bridge = Robolectric.buildActivity(BridgeActivity::class.java, intent).create().get()
        val asked = shadowOf(bridge).lastRequestedPermission
        println("AndPermission asks the system for ${asked.requestedPermissions.toList()}; the user allows")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*asked.requestedPermissions)
        bridge.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        // About a second of idling lets the result reach the listener, which prints it.
        repeat(50) { idle() }
    }

    private fun idle() {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
}
