/*
 * Exercises the location manager singleton as business callers use it. Listeners register with a
 * scene and an interval, scenes start and stop the shared client, and fixes are pushed straight
 * into the manager's onLocationChanged, as the client's callback would do. The manager, the stats
 * and the tracker are process-wide singletons. So each test uses unique scene names built from
 * nanoTime and undoes its listeners and scenes in finally blocks. The stats test counts from
 * whatever earlier tests already delivered.
 */
package com.cytavel.map.location

import android.Manifest
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.cytavel.hiubt.UbtTracker
import com.cytavel.map.location.stats.LocationStats
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LocationManager2Test {

    /**
     * The same instance serves every test, so state left by one test is seen by the next.
     */
    private val manager = LocationManager2.getInstance()

    /** A business caller recording what it gets. */
    class Caller(private val scene: String, private val interval: Long) : BusinessLocationListener {
        val fixes = ArrayList<Double>()
        val fails = ArrayList<String>()
        // The manager reads this scene and interval to throttle this caller.
        override fun getBusinessOption() = BusinessOption(scene, interval)
        override fun onLocationChanged(location: AMapLocation) { fixes.add(location.latitude) }
        override fun onLocationFail(code: Int, message: String?) { fails.add("$code " + message?.substringBefore(" ")) }
    }

    /** A fix as the AMap client hands it to its listener. */
    private fun fix(lat: Double, errorCode: Int = 0) = AMapLocation("gps").apply {
        latitude = lat
        longitude = 121.47
        this.errorCode = errorCode
        if (errorCode != 0) errorInfo = "network error"
    }

    @Before
    fun setUp() {
        // as on a device where the user granted location; the location SDK's server is this machine
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        AMapLocationClient.setHost("127.0.0.1")
    }

    @Test
    fun twoScenesBothGetFixesThrottledPerSceneWithThe1000msFloor() {
        val app = RuntimeEnvironment.getApplication()
        val nav = Caller("nav-" + System.nanoTime(), 500)
        val ride = Caller("ride-" + System.nanoTime(), 2000)
        manager.addListener(nav)
        manager.addListener(ride)
        manager.startLocation(app, "nav")
        manager.startLocation(app, "ride")
        try {
            manager.onLocationChanged(fix(1.0))
            Thread.sleep(600)
            manager.onLocationChanged(fix(2.0)) // 600 ms: past nav's 500, inside the 1000 ms floor
            Thread.sleep(500)
            manager.onLocationChanged(fix(3.0)) // 1100 ms: nav again, ride still inside its 2000
            Thread.sleep(1000)
            manager.onLocationChanged(fix(4.0)) // 2100 ms: both
            assertEquals(listOf(1.0, 3.0, 4.0), nav.fixes)
            assertEquals(listOf(1.0, 4.0), ride.fixes)
            assertEquals(4.0, manager.lastLocation.latitude, 0.0)
        } finally {
            manager.removeListener(nav)
            manager.removeListener(ride)
            manager.stopLocation("nav")
            manager.stopLocation("ride")
        }
    }

    @Test
    fun aFailedFixReachesOnLocationFailEachTimeAndTakesNoTurnFromTheNextFix() {
        val caller = Caller("fail-" + System.nanoTime(), 5000)
        manager.addListener(caller)
        manager.addListener(caller)
        try {
            manager.onLocationChanged(fix(0.0, errorCode = 4))
            manager.onLocationChanged(fix(0.0, errorCode = 4))
            manager.onLocationChanged(fix(5.0))
            manager.onLocationChanged(fix(0.0, errorCode = 4)) // inside the interval now: held back
            assertEquals(listOf("4 network", "4 network"), caller.fails)
            assertEquals(listOf(5.0), caller.fixes)
        } finally {
            manager.removeListener(caller)
        }
    }

    @Test
    fun stoppingOneSceneKeepsTheClientStoppingTheLastStopsIt() {
        val app = RuntimeEnvironment.getApplication()
        val clientField = LocationManager2::class.java.getDeclaredField("locationClient").apply { isAccessible = true }
        manager.startLocation(app, "a")
        val client = clientField.get(manager) as AMapLocationClient?
        assertNotNull(client)
        manager.startLocation(app, "b")
        assertSame(client, clientField.get(manager))
        manager.stopLocation("a")
        assertSame(client, clientField.get(manager))
        manager.stopLocation("b")
        assertNull(clientField.get(manager))
        manager.startLocation(app, "c")
        assertNotNull(clientField.get(manager))
        manager.stopLocation("c")
    }

    @Test
    fun statsSendSampledFixesToTheTrackerAndStopAfter100() {
        val stats = LocationStats.getInstance()
        val tracker = UbtTracker.getInstance()
        val sent0 = tracker.trackedEvents.size
        val n0 = stats.reportCount // fixes other tests delivered count too
        for (k in n0 + 1..105) manager.onLocationChanged(fix(k.toDouble()))
        assertEquals(100, stats.reportCount)

        // Only events tracked after sent0 belong to this test.
        val events = tracker.trackedEvents.drop(sent0)
        // one fix in ten is sampled: the 1st, 11th, ... 91st of the process
        assertEquals((n0 + 1..100).filter { it % 10 == 1 }.map { it.toDouble() },
            events.map { JsonParser.parseString(it.businessInfo["location_info"]).asJsonObject["latitude"].asDouble })
        // Every sampled event must carry this event id and category.
        events.forEach {
            assertEquals("map.location.promote", it.eventId)
            assertEquals("platform", it.category)
        }
    }
}
