package com.cytavel.map.maps

import android.app.Activity
import android.graphics.Point
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.cytavel.map.maps.model.CameraPosition
import com.cytavel.map.maps.model.LatLng
import com.cytavel.map.maps.model.LatLngBounds
import com.cytavel.map.maps.model.Marker2
import com.cytavel.map.maps.model.MarkerOptions
import com.cytavel.map.maps.model.PolylineOptions
import org.junit.Assert.assertEquals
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
    private val station = LatLng(39.9087, 116.3975)
    private lateinit var view: TextureMapView
    private lateinit var map: MapWrapper

    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun tap(p: Point) {
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x.toFloat(), p.y.toFloat(), 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, p.x.toFloat(), p.y.toFloat(), 0))
    }

    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    @Before
    fun setUp() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        view = TextureMapView(activity)
        activity.setContentView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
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
    fun boundsFitIntoTheViewLessEachSidesPadding() {
        idle()
        val bounds = LatLngBounds.Builder().include(LatLng(39.90, 116.38)).include(LatLng(39.92, 116.41)).build()
        // left, right, top, bottom
        map.moveCamera(CameraUpdateFactory2.newLatLngBoundsRect(bounds, 10, 60, 20, 100))
        val sw = map.projection.toScreenLocation(bounds.southwest)
        val ne = map.projection.toScreenLocation(bounds.northeast)
        assertEquals(10 + (view.width - 70) / 2.0, (sw.x + ne.x) / 2.0, 2.0)
        assertEquals(20 + (view.height - 120) / 2.0, (sw.y + ne.y) / 2.0, 2.0)
        assertTrue(sw.x >= 9 && ne.x <= view.width - 59 && ne.y >= 19 && sw.y <= view.height - 99)
    }

    @Test
    fun projectionConvertsBothWaysAroundTheViewCentre() {
        idle()
        map.moveCamera(CameraUpdateFactory2.newLatLngZoom(station, 16f))
        assertEquals(Point(view.width / 2, view.height / 2), map.projection.toScreenLocation(station))
        val p = LatLng(39.911, 116.401)
        val back = map.projection.fromScreenLocation(map.projection.toScreenLocation(p))
        assertEquals(p.latitude, back.latitude, 1e-4)
        assertEquals(p.longitude, back.longitude, 1e-4)
        val region = map.projection.visibleRegion
        assertTrue(region.latLngBounds.southwest.latitude < station.latitude && station.latitude < region.latLngBounds.northeast.latitude)
    }

    @Test
    fun tapsGiveMarkerClickWithInfoWindowAndMapClick() {
        idle()
        map.moveCamera(CameraUpdateFactory2.newLatLngZoom(station, 16f))
        val marker = map.addMarker(MarkerOptions().position(station).title("Station"))
        val clicked = mutableListOf<Marker2>()
        val mapClicks = mutableListOf<LatLng>()
        map.addOnMarkerClickListener { clicked += it; false }
        map.addOnMapClickListener { mapClicks += it }
        map.setInfoWindowAdapter(object : MapWrapper.InfoWindowAdapter {
            override fun getInfoContents(marker2: Marker2): View? = null
            override fun getInfoWindow(marker2: Marker2): View = TextView(view.context).apply { text = "Info ${marker2.title}" }
        })
        val p = map.projection.toScreenLocation(station)
        tap(Point(p.x, p.y - 20))
        assertEquals(listOf(marker), clicked)
        assertTrue(texts(view).contains("Info Station"))
        tap(Point(30, 40))
        assertEquals(map.projection.fromScreenLocation(Point(30, 40)), mapClicks.single())
        assertTrue(texts(view).isEmpty())
    }
}
