/*
 * Exercises MapManager and MapCameraUtils on a real AMap MapView hosted in a Robolectric activity,
 * with fine location granted and the location SDK's host set to the loopback address. setUp builds
 * a new map before each test. Camera moves are animated, so each step idles the main looper for
 * the configured animation duration before reading the camera. down() sends one tap as a down and
 * up pair, and two in a row form a double tap, which the test expects to zoom in one level.
 * Locations are pushed straight into the LocationManager2 singleton, and the test checks that they
 * reach the map's blue dot.
 */
package com.cytavel.mapbundle

import android.Manifest
import android.app.Activity
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.ViewGroup
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.maps.AMap
import com.amap.api.maps.MapView
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.CustomMapStyleOptions
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds
import com.cytavel.map.location.LocationManager2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MapManagerTest {
    private lateinit var activity: Activity
    private lateinit var view: MapView
    private lateinit var map: AMap

    /**
     * idleFor advances Robolectric's clock by ms and runs everything that falls due; with 0 it
     * runs only what is already due.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun down() {
        val t = SystemClock.uptimeMillis()
        // Both events carry the same down time, which ties them into one gesture, and the up
        // follows 20 ms later.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100f, 100f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100f, 100f, 0))
    }

    @Before
    fun setUp() {
        // as on a device where the user granted location; the location SDK's server is this machine
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        AMapLocationClient.setHost("127.0.0.1")
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        view = MapView(activity)
        activity.setContentView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        map = view.map
        idle()
    }

    @Test
    fun showsTheBlueDotMovesToTheFixReportsCameraZoomsOnDoubleTapAndAppliesTheCityStyle() {
        // The city is read while MapManager is built, so it is set before construction and cleared
        // right after so that later tests see an empty city.
        MapConfigManager.getInstance().config.city = "style-sh"
        val manager = MapManager(activity, map)
        MapConfigManager.getInstance().config.city = ""
        // The applied style is read back by reflection from a private AMap field.
        val style = AMap::class.java.getDeclaredField("customMapStyle").apply { isAccessible = true }.get(map) as CustomMapStyleOptions
        assertEquals("style-sh", style.styleId)
        assertTrue(style.isEnable)
        assertEquals(5, map.myLocationStyle.myLocationType)
        assertTrue(map.myLocationStyle.myLocationIcon != null)

        val finished = ArrayList<CameraPosition>()
        var changed = 0
        // changed counts in-progress moves and finished collects end positions, so one move can be
        // told apart from its end.
        manager.setCameraChangeListener(object : CameraChangeListener {
            override fun onCameraChanged(aMap: AMap, cameraPosition: CameraPosition) { assertSame(map, aMap); changed++ }
            override fun onCameraChangeFinished(aMap: AMap, cameraPosition: CameraPosition) { finished += cameraPosition }
        })

        // the device's fix reaches the map's blue dot through LocationManager
        val fix = AMapLocation("gps").apply { latitude = 31.2304; longitude = 121.4737 }
        // The location reaches the blue dot even before the map has loaded.
        LocationManager2.getInstance().onLocationChanged(fix)
        assertSame(fix, map.myLocation)

        // The camera move happens only once the map loads, and it still uses the location pushed
        // earlier, at zoom 18.
        view.onCreate(Bundle()) // the map loads and moves to the fix
        idle(MapConfig.ANIMATE_DURATION_MS.toLong())
        assertEquals(LatLng(31.2304, 121.4737), map.cameraPosition.target)
        assertEquals(18f, map.cameraPosition.zoom)
        // One move gives exactly one change event and one finish event, the finish carrying the
        // final camera.
        assertEquals(1, changed)
        assertEquals(listOf(map.cameraPosition), finished)
        // Replaying adds the last finished position again, so the list grows from 1 to 2.
        manager.replayCameraFinish()
        assertEquals(2, finished.size)

        down()
        idle(400) // too long after for a double tap (and any earlier tap is forgotten)
        val zoom = map.cameraPosition.zoom
        // Two taps with no idle between them fall inside the double-tap window, and after the
        // short animation the zoom should be exactly one level higher.
        down()
        down()
        idle(MapConfig.SHORT_ANIMATE_DURATION_MS.toLong())
        assertEquals(zoom + 1, map.cameraPosition.zoom)

        manager.destroy()
        Thread.sleep(1000) // past the blue dot's 1000 ms: only the destroyed manager stops it now
        LocationManager2.getInstance().onLocationChanged(AMapLocation("gps").apply { latitude = 30.0; longitude = 120.0 })
        // A delta of zero demands exactly the first latitude.
        assertEquals(31.2304, map.myLocation.latitude, 0.0)
    }

    @Test
    fun cameraUtilsMovePanZoomAndFitBoundsWithThePaddingsGiven() {
        // Moving to coordinates also sets zoom 18, while panning later keeps the zoom of 12 set
        // just before.
        MapCameraUtils.animateToCoordinates(31.0, 121.0, map)
        idle(MapConfig.ANIMATE_DURATION_MS.toLong())
        assertEquals(LatLng(31.0, 121.0), map.cameraPosition.target)
        assertEquals(18f, map.cameraPosition.zoom)
        MapCameraUtils.setZoom(map, 12f)
        MapCameraUtils.panToCoordinates(31.5, 121.5, map)
        idle(MapConfig.ANIMATE_DURATION_MS.toLong())
        assertEquals(LatLng(31.5, 121.5), map.cameraPosition.target)
        assertEquals(12f, map.cameraPosition.zoom)
        MapCameraUtils.zoomInOnce(map)
        idle(MapConfig.SHORT_ANIMATE_DURATION_MS.toLong())
        assertEquals(13f, map.cameraPosition.zoom)
        // Checked without idling, so the reset to 18 takes effect at once, with no animation.
        MapCameraUtils.resetZoom(map)
        assertEquals(18f, map.cameraPosition.zoom)

        val bounds = LatLngBounds(LatLng(31.0, 121.0), LatLng(31.1, 121.2))
        // With the camera at zoom 18 near 31.5, 121.5, the bounds start off screen.
        assertFalse(MapCameraUtils.isBoundsVisible(map, bounds))
        MapCameraUtils.animateToBounds(map, bounds, 0, 300, 0, 0) // left, top, right, bottom
        idle(MapConfig.ANIMATE_DURATION_MS.toLong())
        assertTrue(MapCameraUtils.isBoundsVisible(map, bounds))
        val sw = map.projection.toScreenLocation(bounds.southwest)
        val ne = map.projection.toScreenLocation(bounds.northeast)
        // If the bounds are centred horizontally, their corners' x values add up to the view
        // width; the 2 px tolerance allows for rounding.
        assertEquals(view.width.toDouble(), (sw.x + ne.x).toDouble(), 2.0) // centred across
        // With 300 px reserved at the top, the fitted area spans from 300 to the view height, so
        // the corner y values add up to height + 300; for an 800 px view that is 1100.
        assertEquals((view.height + 300).toDouble(), (sw.y + ne.y).toDouble(), 2.0) // below the top padding
        // The north-east corner stays below the padding, with 1 px of rounding allowed, and the
        // south-west corner stays on screen.
        assertTrue(ne.y >= 299 && sw.y <= view.height)
    }
}
