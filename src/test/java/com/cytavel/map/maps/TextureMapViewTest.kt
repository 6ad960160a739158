/*
 * Checks the map wrapper through a TextureMapView that fills an activity's content. The tests
 * cover load reporting after lifecycle calls, camera moves and timed animations with their
 * listeners and callbacks, overlay bookkeeping, marker animation, map settings and listener
 * removal. setUp gives each test a fresh activity and view and reads the wrapper once from
 * view.map. Anything time-based is advanced on the paused main looper, not in real time.
 */
package com.cytavel.map.maps

import android.app.Activity
import android.os.Bundle
import android.os.Looper
import android.view.ViewGroup
import com.amap.api.maps.AMap
import com.amap.api.maps.model.Marker
import com.cytavel.map.maps.amap.AMapMarker
import com.cytavel.map.maps.model.CameraPosition
import com.cytavel.map.maps.model.LatLng
import com.cytavel.map.maps.model.MarkerOptions
import com.cytavel.map.maps.model.PolylineOptions
import com.cytavel.map.maps.model.animation.HLAnimation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The map library's jobs through TextureMapView and MapWrapper, as a screen hosting a map uses them. */
@RunWith(RobolectricTestRunner::class)
class TextureMapViewTest {
    /**
     * Used as camera target and marker position throughout.
     */
    private val station = LatLng(39.9087, 116.3975)
    private lateinit var activity: Activity
    private lateinit var view: TextureMapView
    private lateinit var map: MapWrapper

    /**
     * Advances the paused main looper by ms and runs the tasks that fall due.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    @Before
    fun setUp() {
        // setup() takes the activity through create, start and resume, so the view is attached to
        // a resumed window.
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        view = TextureMapView(activity)
        activity.setContentView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        // Read once; the first test expects view.map to keep returning this same wrapper.
        map = view.map
    }

    @Test
    fun mapReportsLoadedOnceAfterCreateAndKeepsOneWrapper() {
        var loaded = 0
        map.addOnMapLoadedListener { loaded++ }
        idle()
        assertEquals(0, loaded)
        view.onCreate(Bundle())
        idle()
        view.onResume()
        idle()
        assertEquals(1, loaded)
        assertSame(map, view.map)
    }

    @Test
    fun cameraMovesAndAnimatesWithChangeFinishAndCallbacks() {
        val finished = mutableListOf<Float>()
        map.addOnCameraChangeListener(object : MapWrapper.OnCameraChangeListener {
            override fun onCameraChange(cameraPosition: CameraPosition) {}
            override fun onCameraChangeFinish(cameraPosition: CameraPosition) { finished += cameraPosition.zoom }
        })
        map.moveCamera(CameraUpdateFactory2.newLatLngZoom(station, 15f))
        assertEquals(station, map.cameraPosition.target)
        val calls = mutableListOf<String>()
        val callback = object : MapWrapper.OnCancelableCallback {
            override fun onFinish() { calls += "finish" }
            override fun onCancel() { calls += "cancel" }
        }
        map.animateCamera(CameraUpdateFactory2.zoomTo(12f), 300, callback)
        assertEquals(15f, map.cameraPosition.zoom)
        idle(300)
        assertEquals(12f, map.cameraPosition.zoom)
        assertEquals(listOf(15f, 12f), finished)
        // stopAnimation cancels the running animation and leaves the overlays alone
        val marker = map.addMarker(MarkerOptions().position(station).title("A"))
        map.animateCamera(CameraUpdateFactory2.zoomIn(), callback)
        map.stopAnimation()
        idle(1000)
        assertEquals(listOf("finish", "cancel"), calls)
        assertEquals(12f, map.cameraPosition.zoom)
        assertEquals(listOf(marker), map.markers)
    }

    @Test
    fun overlaysAreKeptUntilRemovedOrCleared() {
        map.moveCamera(CameraUpdateFactory2.newLatLngZoom(station, 14f))
        idle()
        val a = map.addMarker(MarkerOptions().position(station).title("A"))
        val b = map.addMarker(MarkerOptions().position(LatLng(39.91, 116.40)))
        val line = map.addPolyline(PolylineOptions().add(station, LatLng(39.91, 116.40)))
        assertEquals(setOf(a, b), map.markers.toSet())
        assertEquals(listOf(station, LatLng(39.91, 116.40)), line.points)
        a.remove()
        assertEquals(listOf(b), map.markers)
        map.clear()
        assertTrue(map.markers.isEmpty())
    }

    @Test
    fun markerAnimationStartsAndStopsAndTheMarkerStays() {
        val marker = map.addMarker(MarkerOptions().position(station).title("A"))
        marker.setAnimation(HLAnimation.createAlphaAnimation(0f, 1f).apply { setDuration(1000) })
        marker.startAnimation2()
        assertTrue(marker.isAnimating)
        assertFalse(marker.getNativeMarker().isInfoWindowShown())
        marker.clearAnimation()
        assertFalse(marker.isAnimating)
        idle(1000)
        // stopped where it was: the fade never reaches 1
        assertEquals(0f, marker.alpha)
        assertEquals(listOf(marker), map.markers)
        marker.setCollisionEnabled(true)
        assertTrue(((marker.getNativeMarker() as AMapMarker).delegate as Marker).isCollisionEnabled)
    }

    @Test
    fun eachSwitchReachesItsOwnMapSetting() {
        map.setMaxZoom(18f)
        map.setTrafficEnabled(true)
        map.setZoomGesturesEnabled(false)
        map.setScrollGesturesEnabled(false)
        map.setRotateGesturesEnabled(false)
        map.setTiltGesturesEnabled(false)
        map.setMapType(AMap.MAP_TYPE_SATELLITE)
        map.reloadMap()
        assertTrue(map.isTrafficEnabled)
        assertFalse(map.isZoomGesturesEnabled)
        assertFalse(map.isScrollGesturesEnabled)
        assertFalse(map.uiSettings.isRotateGesturesEnabled)
        assertFalse(map.uiSettings.isTiltGesturesEnabled)
        assertEquals(MapType.MAP_TYPE_SATELLITE, map.mapType)
        assertEquals(18, map.maxZoomLevel)
    }

    @Test
    fun aListenerAddedForTwoEventsAndOnTwoMapsIsRemovedFromEach() {
        val events = mutableListOf<String>()
        val listener = object : MapWrapper.OnMapClickListener, MapWrapper.OnCameraChangeListener {
            override fun onMapClick(latLng: LatLng) { events += "click" }
            override fun onCameraChange(cameraPosition: CameraPosition) {}
            override fun onCameraChangeFinish(cameraPosition: CameraPosition) { events += "camera" }
        }
        val other = TextureMapView(activity)
        other.map.addOnCameraChangeListener(listener)
        map.addOnMapClickListener(listener)
        map.addOnCameraChangeListener(listener)
        map.removeOnMapClickListener(listener)
        other.map.removeOnCameraChangeListener(listener)
        map.removeOnCameraChangeListener(listener)
        map.moveCamera(CameraUpdateFactory2.newLatLngZoom(station, 15f))
        idle()
        assertEquals(emptyList<String>(), events)
    }
}
