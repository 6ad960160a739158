/*
 * Checks the model types' own rules on a map whose camera starts at the station, zoom 15. The
 * tests cover building bounds, end states of marker and circle animations, icon factories,
 * per-field setters on arcs and heat maps, a parcel round trip, distance, equality with null, and
 * scaling to zero. Animations run on the paused main looper, so each test advances it past the
 * animation's duration before reading the end value.
 */
package com.cytavel.map.maps.model

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.os.Parcel
import android.view.ViewGroup
import com.cytavel.map.maps.CameraUpdateFactory2
import com.cytavel.map.maps.DistanceUtils
import com.cytavel.map.maps.MapWrapper
import com.cytavel.map.maps.TextureMapView
import com.cytavel.map.maps.model.animation.HLAnimation
import com.cytavel.map.maps.model.animation.HLAnimationSet
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/** The rules the map model rests on: bounds, animations, icons. */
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
        // Every test starts with this camera.
        map.moveCamera(CameraUpdateFactory2.newLatLngZoom(station, 15f))
    }

    /**
     * Advances the paused main looper by ms, running tasks that fall due.
     */
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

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
        // The PNG must exist on disk before either path lookup runs.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // an absolute path, and a file name in the app's own storage
        assertNotNull(BitmapDescriptors.fromFilePath(file.absolutePath))
        assertNotNull(BitmapDescriptors.fromStoragePath("icon.png"))
    }

    @Test
    fun arcAndHeatMapKeepEachValueInItsOwnField() {
        // Alpha 0.5 is expected back as 128/255, about 0.502, and setting it must leave the stroke
        // width at 6. The heat map must keep opacity and zIndex apart.
        val arc = map.addArc(ArcOptions().point(station, LatLng(39.91, 116.40), LatLng(39.92, 116.41)).strokeColor(Color.RED).strokeWidth(6f))
        arc.setAlpha(0.5f)
        assertEquals(6f, arc.strokeWidth)
        assertEquals(128f / 255f, arc.alpha, 0.001f)
        arc.setStrokeWidth(9f)
        assertEquals(9f, arc.strokeWidth)
        val heat = map.addHeatMap(HeatMapLayerOptions().weightedData(listOf(WeightedLatLng(station))).zIndex(2f))
        heat.setOpacity(0.4f)
        assertEquals(0.4f, heat.opacity)
        assertEquals(2f, heat.options.zIndex)
    }

    @Test
    fun markerOptionsKeepTheirDisplayLevelThroughAParcel() {
        val parcel = Parcel.obtain()
        // A null title is written too, and displayLevel 2 must survive the round trip.
        MarkerOptions().position(station).title(null).displayLevel(2).writeToParcel(parcel, 0)
        // The read must start from the beginning of the parcel, not from where the write ended.
        parcel.setDataPosition(0)
        assertEquals(2, MarkerOptions.CREATOR.createFromParcel(parcel).displayLevel)
    }

    @Test
    fun distanceIsTheLineBetweenTwoPoints() {
        // One degree of latitude along a meridian is about 111.2 km on a sphere with the mean
        // Earth radius of 6371 km; 500 m of slack is allowed.
        assertEquals(111_195f, DistanceUtils.calculateDistance(LatLng(39.0, 116.0), LatLng(40.0, 116.0)), 500f)
    }

    @Test
    fun overlayIsNeverEqualToNull() {
        // equals(null) on an overlay must return false.
        assertFalse(map.addCircle(CircleOptions().center(station).radius(10.0)).equals(null))
    }

    @Test
    fun markerScaleDownToZeroLeavesAOnePixelIcon() {
        val marker = map.addMarker(MarkerOptions().position(station).icon(BitmapDescriptors.fromBitmap(Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888))!!))
        val shrink = HLAnimation.createScaleAnimation(1f, 0f)
        shrink.setDuration(200)
        marker.setAnimation(shrink)
        marker.startAnimation()
        idle(300)
        assertEquals(1, marker.icons!![0].bitmap.width)
    }
}
