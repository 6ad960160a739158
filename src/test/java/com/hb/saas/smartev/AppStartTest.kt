/*
 * Robolectric test of the launch path. It builds the activity named by the package's launch intent
 * and checks that nothing starts until the main looper has idled 500 ms. After that, the splash
 * must have started SaaSEVRealmWebActivity with the tenant URL and must be finishing. The web
 * activity is then built from the very intent the splash started. The test checks that its WebView
 * loaded that URL with JavaScript on, and that destroying the activity also destroys the WebView.
 */
package com.hb.saas.smartev

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.webkit.WebView
import org.robolectric.RuntimeEnvironment
import com.hb.saas.smartev.webkit.web.SaaSEVRealmWebActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    private val app: Application get() = RuntimeEnvironment.getApplication()

    @Test
    fun launcherOpensTheH5HomeAfter500msAndFinishes() {
        assertTrue(app is SaaSEVApp)
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val splash = Robolectric.buildActivity(SaaSEVSplashActivity::class.java, launch).setup().get()
        assertEquals(launch.component, splash.componentName)

        // This is checked before any idling, so a start made during setup fails here instead of
        // passing as the delayed one.
        assertNull(shadowOf(splash).peekNextStartedActivity())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

        val next: Intent = shadowOf(splash).nextStartedActivity
        assertEquals(SaaSEVRealmWebActivity::class.java.name, next.component!!.className)
        assertEquals("https://h5.example?tenantId=TENANT_ID", next.getStringExtra(SaaSEVRealmWebActivity.EXTRA_URL))
        assertTrue(splash.isFinishing)

        val controller = Robolectric.buildActivity(SaaSEVRealmWebActivity::class.java, next).setup()
        val webView: WebView = controller.get().webView
        assertEquals("https://h5.example?tenantId=TENANT_ID", shadowOf(webView).lastLoadedUrl)
        assertTrue(webView.settings.javaScriptEnabled)
        controller.destroy()
        assertTrue(shadowOf(webView).wasDestroyCalled())
    }
}
