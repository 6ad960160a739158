/*
 * Drives SaaSEVRealmWebActivity through its lifecycle with the Robolectric controller and checks
 * which register messages reach a local PushServer. connect() writes the server address into the
 * setting read by AppStartupHelper.socketChannelManager, then waits until the manager is
 * connected. idle() advances main-looper time, so the delayed send can be timed to the
 * millisecond. Thread.sleep gives real time for a message to arrive, so the tests can show that
 * nothing more came.
 */
package com.talrelia.cknetworking.socket.lifecycle

import android.content.Intent
import android.os.Looper
import com.hb.saas.smartev.helper.PreferenceHelper
import com.hb.saas.smartev.setup.startup.AppStartupHelper
import com.hb.saas.smartev.webkit.web.SaaSEVRealmWebActivity
import com.talrelia.pushserver.PushServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The listener the app's start registers, driven by the activity lifecycle, against the push server stand-in. */
@RunWith(RobolectricTestRunner::class)
class SocketForegroundListenerTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * JUnit makes a new instance per test, so each test gets its own server; stopServer closes it
     * afterwards.
     */
    private val server = PushServer(0)
    private val register = "{\"type\":\"register\"}"

    @After
    fun stopServer() = server.close()

    /** Points the setting at the stand-in and connects, as the app's start does when the setting is there. */
    private fun connect() {
        PreferenceHelper.putString(app, AppStartupHelper.SOCKET_SERVER_KEY, server.address)
        AppStartupHelper.socketChannelManager.connect()
        val end = System.currentTimeMillis() + 5000
        // connect() can return before the channel is up, so this polls every 10 ms for at most 5 s
        // of wall-clock time.
        while (!AppStartupHelper.socketChannelManager.isConnected() && System.currentTimeMillis() < end) Thread.sleep(10)
        assertTrue(AppStartupHelper.socketChannelManager.isConnected())
    }

    private fun page() = Robolectric.buildActivity(SaaSEVRealmWebActivity::class.java,
        Intent(app, SaaSEVRealmWebActivity::class.java).putExtra(SaaSEVRealmWebActivity.EXTRA_URL, "https://h5.example/a"))

    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    @Test
    fun backToTheForegroundSendsOneRegisterMessageOneSecondLater() {
        connect()
        val page = page().setup()
        // The first start schedules its register 1000 ms on; idling that long lets it run.
        idle(1000)
        assertEquals(listOf(register), server.awaitMessages(1, 5000))

        page.pause().stop()
        page.restart().resume()
        // At 999 ms and after 300 ms of real waiting, still only the first message has arrived.
        // The remaining 1 ms then sends the second, which fixes the delay at exactly 1000 ms.
        idle(999)
        Thread.sleep(300)
        assertEquals(1, server.messages.size)
        idle(1)
        assertEquals(listOf(register, register), server.awaitMessages(2, 5000))
        // A further real wait shows that no third message follows the second.
        Thread.sleep(300)
        assertEquals(2, server.messages.size)
    }

    @Test
    fun comingToTheForegroundWhileDisconnectedRegistersNothing() {
        // The page reaches the foreground before any connection exists. Connecting afterwards and
        // idling 2 s still sends nothing over the single connection.
        page().setup()
        assertFalse(AppStartupHelper.socketChannelManager.isConnected())
        connect()
        idle(2000)
        Thread.sleep(300)
        assertEquals(1, server.connectionCount)
        assertEquals(emptyList<String>(), server.messages)
    }

    @Test
    fun aSecondStartOfTheSameActivityIsNotCountedTwice() {
        val page = page().setup()
        // This start of an already started activity must not count as a second one. Otherwise the
        // following stop would leave the app counted as foreground, and the restart would register
        // nothing.
        page.start()
        page.pause().stop()
        connect()
        page.restart().resume()
        idle(1000)
        assertEquals(listOf(register), server.awaitMessages(1, 5000))
    }
}
