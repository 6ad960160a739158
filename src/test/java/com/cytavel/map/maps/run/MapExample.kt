/*
 * Runs one whole map session in a single test and prints outcomes instead of asserting. Listeners
 * and an info window adapter are attached before the lifecycle calls. Overlays are then added, the
 * camera is moved, animated and fitted to bounds, points are projected both ways, taps are
 * dispatched through the view, and the drawn view is written out. Native graphics mode is on so
 * that drawing produces real pixels. The tap positions come from projection after the last camera
 * move, so that move must come before them.
 */
package com.cytavel.map.maps.run

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Point
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.cytavel.map.maps.CameraUpdateFactory2
import com.cytavel.map.maps.MapWrapper
import com.cytavel.map.maps.TextureMapView
import com.cytavel.map.maps.model.BitmapDescriptors
import com.cytavel.map.maps.model.CameraPosition
import com.cytavel.map.maps.model.CircleOptions
import com.cytavel.map.maps.model.HeatMapLayerOptions
import com.cytavel.map.maps.model.LatLng
import com.cytavel.map.maps.model.LatLngBounds
import com.cytavel.map.maps.model.Marker2
import com.cytavel.map.maps.model.MarkerOptions
import com.cytavel.map.maps.model.PolygonOptions
import com.cytavel.map.maps.model.PolylineOptions
import com.cytavel.map.maps.model.WeightedLatLng
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * The map library's short example: a TextureMapView in an activity, overlays, camera moves, projection, events and
 * an info window, on the map SDK stand-in (stubs/amap-map). Prints each result and saves target/screens/map-example.png.
 * Run: mvn -B test -Dtest=MapExample
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MapExample {

    /**
     * Advances the paused main looper by ms, running tasks that fall due.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * A down and an up at one point, 50 ms apart, sent straight to the view; the looper then runs
     * so that any posted click handling is done before the caller reads results.
     */
    private fun tap(view: View, p: Point) {
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x.toFloat(), p.y.toFloat(), 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, p.x.toFloat(), p.y.toFloat(), 0))
        idle()
    }

    /**
     * Collects TextView texts depth-first in child order, to show whether an info window view now
     * sits under the map view.
     */
    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun run() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = TextureMapView(activity)
        activity.setContentView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        val map = view.map
        // Listeners are attached before onCreate and onResume so the load event can reach them.
        map.addOnMapLoadedListener { println("map loaded") }
        map.addOnCameraChangeListener(object : MapWrapper.OnCameraChangeListener {
            override fun onCameraChange(position: CameraPosition) {}
            override fun onCameraChangeFinish(position: CameraPosition) = println("camera finished at $position")
        })
        map.addOnMapClickListener { println("map clicked at $it") }
        // Returns false, so this listener does not consume the marker click.
        map.addOnMarkerClickListener { println("marker clicked: ${it.title}"); false }
        map.setInfoWindowAdapter(object : MapWrapper.InfoWindowAdapter {
            override fun getInfoWindow(marker: Marker2) = TextView(activity).apply {
                text = "Info: ${marker.title}"
                setBackgroundColor(Color.WHITE)
            }
            override fun getInfoContents(marker: Marker2): View? = null
        })
        view.onCreate(Bundle())
        view.onResume()
        idle()
        println("map view ${view.width}x${view.height}")

        val station = LatLng(39.9087, 116.3975)
        val marker = map.addMarker(MarkerOptions().position(station).title("Station").icon(BitmapDescriptors.createHueIcon(BitmapDescriptors.HUE_AZURE)))
        println("marker ${marker.id} '${marker.title}' at ${marker.position}, icon ${marker.icons!![0].bitmap.width}x${marker.icons!![0].bitmap.height}")
        val route = listOf(LatLng(39.90, 116.38), LatLng(39.91, 116.40), LatLng(39.92, 116.41))
        val polyline = map.addPolyline(PolylineOptions().addAll(route).color(Color.BLUE).width(12f))
        println("polyline ${polyline.id} points ${polyline.points}")
        val polygon = map.addPolygon(PolygonOptions().add(LatLng(39.90, 116.39), LatLng(39.90, 116.41), LatLng(39.92, 116.40)).fillColor(0x5500FF00))
        println("polygon contains the station: ${polygon.contains(station)}")
        val circle = map.addCircle(CircleOptions().center(station).radius(300.0).fillColor(0x33FF0000))
        // 39.9105 − 39.9087 = 0.0018° of latitude, about 200 m at 111.2 km per degree, which is
        // inside the 300 m radius.
        println("circle radius ${circle.radius} m contains a point 200 m north: ${circle.contains(LatLng(39.9105, 116.3975))}")
        // Two points about 30 m apart near the station and a third several kilometres away, each
        // with its own weight.
        val heat = listOf(WeightedLatLng(station, 3.0), WeightedLatLng(LatLng(39.9089, 116.3977), 2.0), WeightedLatLng(LatLng(39.95, 116.45), 9.0))
        val heatMap = map.addHeatMap(HeatMapLayerOptions().weightedData(heat).size(200f))
        val cell = heatMap.queryPoint(station)
        println("heat map cell at the station: intensity ${cell.intensity}, points ${cell.colors.toList()}")

        map.moveCamera(CameraUpdateFactory2.newLatLngZoom(station, 15f))
        println("camera after move: ${map.cameraPosition}")
        // A 500 ms animation; idle(600) runs it past its end before the position is printed.
        map.animateCamera(CameraUpdateFactory2.zoomTo(17f), 500, object : MapWrapper.OnCancelableCallback {
            override fun onFinish() = println("animation finished")
            override fun onCancel() = println("animation cancelled")
        })
        idle(600)
        println("camera after animation: ${map.cameraPosition}")
        val bounds = LatLngBounds.Builder().include(route[0]).include(route[2]).build()
        // Fits the route's first and last points with 40 px of padding; the corners printed next
        // show where the fit placed them.
        map.moveCamera(CameraUpdateFactory2.newLatLngBounds(bounds, 40))
        val sw = map.projection.toScreenLocation(bounds.southwest)
        val ne = map.projection.toScreenLocation(bounds.northeast)
        println("bounds fitted: zoom ${map.cameraPosition.zoom}, south-west at $sw, north-east at $ne")
        val p = map.projection.toScreenLocation(station)
        println("station projects to $p and back to ${map.projection.fromScreenLocation(p)}")

        // A tap 30 px above the station's projected point; the print after it lists the texts
        // under the map view at that moment.
        tap(view, Point(p.x, p.y - 30))
        println("info window on the map: ${texts(view)}")
        // A tap at the top-left corner, away from the overlays.
        tap(view, Point(20, 20))

        // Sized to the laid-out view; createBitmap throws for a zero width or height, so this
        // relies on the layout the activity gave the view.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val file = File("target/screens/map-example.png")
        // Creates target/screens under the working directory if it is missing.
        file.parentFile!!.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("saved ${file.path}")

        // Only three overlays are removed; the circle and heat map are just refreshed, so the
        // marker count printed next reflects the marker's removal alone.
        marker.remove()
        polyline.remove()
        polygon.remove()
        circle.refresh()
        heatMap.refresh()
        println("markers on screen after removing: ${map.markers.size}")
        // Ends the view's lifecycle after onResume, in the order an activity would.
        view.onPause()
        view.onDestroy()
    }
}
