package com.cytavel.map.maps.model

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.view.ViewGroup
import com.cytavel.map.maps.CameraUpdateFactory2
import com.cytavel.map.maps.DistanceUtils
import com.cytavel.map.maps.MapWrapper
import com.cytavel.map.maps.TextureMapView
import com.cytavel.map.maps.model.animation.HLAnimation
import com.cytavel.map.maps.model.animation.HLAnimationSet
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/** The rules the map model rests on: conversions to the SDK and back, bounds, animations, icons, distances. */
@RunWith(RobolectricTestRunner::class)
class MapModelTest {
    private val station = LatLng(39.9087, 116.3975)
    private lateinit var activity: Activity
    private lateinit var map: MapWrapper

    @Before
    fun setUp() {
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = TextureMapView(activity)
        activity.setContentView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        map = view.map
        map.moveCamera(CameraUpdateFactory2.newLatLngZoom(station, 15f))
    }

    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    @Test
    fun overlayOptionsKeepTheirValuesThroughTheSdk() {
        val line = map.addPolyline(PolylineOptions().add(station, LatLng(39.92, 116.41)).width(7f).color(Color.RED)
            .lineCapType(CapType.CAP_TYPE_SQUARE).lineJoinType(JointType.JOINT_TYPE_MITER)
            .setDottedLineType(DottedLineType.DOTTED_LINE_TYPE_CIRCLE))
        val back = line.options
        assertEquals(listOf(station, LatLng(39.92, 116.41)), back.points)
        assertEquals(7f, back.width)
        assertEquals(Color.RED, back.color)
        assertEquals(CapType.CAP_TYPE_SQUARE, back.lineCapType)
        assertEquals(JointType.JOINT_TYPE_MITER, back.lineJoinType)
        assertEquals(DottedLineType.DOTTED_LINE_TYPE_CIRCLE, back.dottedLineType)
        val circle = map.addCircle(CircleOptions().center(station).radius(50.0).setStrokeDottedLineType(DottedLineType.DOTTED_LINE_TYPE_SQUARE))
        assertEquals(DottedLineType.DOTTED_LINE_TYPE_SQUARE, circle.strokeDottedLineType)
        assertEquals(station, circle.center)
        val marker = map.addMarker(MarkerOptions().position(station).snippet("s").anchor(0.2f, 0.7f).zIndex(3f))
        assertEquals(listOf("s", 0.2f, 0.7f, 3f), listOf(marker.snippet, marker.anchorU, marker.anchorV, marker.zIndex))
    }

    @Test
    fun boundsBuilderSpansTheIncludedPoints() {
        val bounds = LatLngBounds.Builder().include(LatLng(39.95, 116.30)).include(LatLng(39.90, 116.45)).include(station).build()
        assertEquals(LatLng(39.90, 116.30), bounds.southwest)
        assertEquals(LatLng(39.95, 116.45), bounds.northeast)
    }

    @Test
    fun markerDropAnimationEndsAtItsValuesForAnUntitledMarker() {
        val marker = map.addMarker(MarkerOptions().position(station))
        val to = LatLng(39.91, 116.40)
        val set = HLAnimationSet()
        set.addAnimation(HLAnimation.createAlphaAnimation(0f, 1f))
        set.addAnimation(HLAnimation.createTranslateAnimation(station, to))
        set.setDuration(300)
        marker.setAnimation(set)
        marker.startAnimation()
        idle(400)
        assertEquals(1f, marker.alpha)
        assertEquals(to, marker.position)
    }

    @Test
    fun circleFadeKeepsEachColoursHue() {
        val circle = map.addCircle(CircleOptions().center(station).radius(80.0).fillColor(Color.RED).strokeColor(Color.BLUE))
        val fade = HLAnimation.createAlphaAnimation(1f, 0.5f)
        fade.setDuration(200)
        circle.setAnimation(fade)
        circle.startAnimation()
        idle(300)
        assertEquals(Color.argb(128, 255, 0, 0), circle.fillColor)
        assertEquals(Color.argb(128, 0, 0, 255), circle.strokeColor)
    }

    @Test
    fun iconFactoriesReadTheirSources() {
        assertNotNull(BitmapDescriptors.createHueIcon(BitmapDescriptors.HUE_GREEN).bitmap)
        val bitmap = Bitmap.createBitmap(12, 8, Bitmap.Config.ARGB_8888)
        assertEquals(12, BitmapDescriptors.fromBitmap(bitmap)!!.bitmap.width)
        val file = File(activity.filesDir, "icon.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // an absolute path, and a file name in the app's own storage
        assertNotNull(BitmapDescriptors.fromFilePath(file.absolutePath))
        assertNotNull(BitmapDescriptors.fromStoragePath("icon.png"))
    }

    @Test
    fun distancesAndAreasAreInMetres() {
        assertEquals(1113.2, DistanceUtils.calculateDistance(LatLng(0.0, 0.0), LatLng(0.01, 0.0)).toDouble(), 1.0)
        assertEquals(1.2393e6, DistanceUtils.calculateRectangleArea(LatLng(0.01, 0.0), LatLng(0.0, 0.01)).toDouble(), 1e3)
        val square = listOf(LatLng(0.0, 0.0), LatLng(0.0, 0.01), LatLng(0.01, 0.01), LatLng(0.01, 0.0))
        assertEquals(1.2393e6, DistanceUtils.calculateArea(square).toDouble(), 1e3)
    }
}
