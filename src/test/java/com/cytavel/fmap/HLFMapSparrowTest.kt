/*
 * Robolectric tests that drive the map view the way a Flutter app does. A FlutterEngine with
 * SparrowPlugin creates the "hb_fmap_amap" platform view. Calls go through the "__sparrow__"
 * channel as "hb_fmap.invoke" with a channelId, and events arriving on "flutter_native_post" are
 * collected. Setup grants location, feeds one fix and idles the main looper. Results are checked
 * by reading AMap's overlay list through reflection, by walking the view tree for TextViews and by
 * dispatching synthetic taps.
 */
package com.cytavel.fmap

import android.Manifest
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Point
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.maps.AMap
import com.amap.api.maps.model.BaseOverlay
import com.amap.api.maps.model.Circle
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.Polygon
import com.amap.api.maps.model.Polyline
import com.amap.api.maps.model.TileOverlay
import com.cytavel.fmap.amap.HBMapConfigManager
import com.cytavel.fmap.amap.hlmap.HLMapContainView
import com.cytavel.fmap.amap.hlmap.api.mark.item.HLFMapMarkerItem
import com.cytavel.fmap.amap.hlmap.api.polygon.item.HLFMapPolygonItem
import com.cytavel.fmap.amap.hlmap.api.polyline.item.HLFMapPolylineItem
import com.cytavel.fmap.protocol.utils.SingleExecutorUtil
import com.cytavel.map.location.LocationManager2
import com.cytavel.map.maps.model.LatLng
import com.cytavel.sparrow.SparrowPlugin
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.platform.PlatformView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.util.concurrent.CountDownLatch

/** The Flutter map as a Flutter app reaches it: its platform view, "hb_fmap.invoke" calls and events, through Sparrow. */
@RunWith(RobolectricTestRunner::class)
class HLFMapSparrowTest {
    private val lat = 39.9087
    private val lng = 116.3975
    private lateinit var activity: Activity
    private lateinit var engine: FlutterEngine
    private lateinit var platformView: PlatformView
    /**
     * Filled by the engine's message handler with each event map; events(name) filters it.
     */
    private val events = mutableListOf<Map<*, *>>()
    private val view get() = platformView.view as HLMapContainView

    @Before
    fun createMap() {
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // as on a device where the user allowed location (without it the location SDK answers each start with a failure);
        // the location SDK's server is this machine
        shadowOf(activity.application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        AMapLocationClient.setHost("127.0.0.1")
        engine = FlutterEngine(activity)
        engine.addPlugin(SparrowPlugin())
        engine.attachToActivity(activity)
        // Each message is an Array whose first element is the event map, with the keys event,
        // channelId and data.
        engine.flutterMessenger.setMessageHandler("flutter_native_post") { m, _ -> events += (m as Array<*>)[0] as Map<*, *> }
        // Sent before the map view exists, so the handler is in place for every event the map
        // sends from then on.
        engine.flutterMessenger.send("flutter_native_post", MethodCall("listen", null), null)
        // channelId 1.0 is the id that call() and events() assume. zoomLevel 16 is read back as
        // 16f. isTouchListenerEnabled makes the view report onTouch events.
        platformView = engine.createPlatformView("hb_fmap_amap", 1,
            mapOf("channelId" to 1.0, "zoomLevel" to 16, "isTouchListenerEnabled" to true))
        // no fix yet, as at the app's first map: the map waits for the first one
        LocationManager2::class.java.getDeclaredField("lastLocation").apply { isAccessible = true }.set(LocationManager2.getInstance(), null)
        // -1 is MATCH_PARENT on both sides, so the map lays out over the whole window before
        // projecting points.
        activity.setContentView(platformView.view, ViewGroup.LayoutParams(-1, -1))
        // Runs the layout and map loading queued on the main looper before the fix arrives.
        idle()
        LocationManager2.getInstance().onLocationChanged(AMapLocation("gps").apply { latitude = lat; longitude = lng })
        // Lets the map move to the fix, which the first test reads back as the center.
        idle()
    }

    @After
    fun dispose() {
        platformView.dispose()
        engine.destroy()
    }

    /**
     * Runs all work queued on the main looper; the helpers call it after each action so that
     * assertions see the results.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** A Flutter call of the map's method; answers its result or "error <code>". */
    private fun call(method: String, data: Any? = null, channelId: Double = 1.0): Any? {
        // Stays "no reply" if neither callback runs, which makes a lost reply visible in the
        // assertion.
        var reply: Any? = "no reply"
        MethodChannel(engine.flutterMessenger, "__sparrow__").invokeMethod("invokeMethod",
            mapOf("method" to "hb_fmap.invoke", "params" to mapOf("channelId" to channelId, "method" to method, "data" to data)),
            object : MethodChannel.Result {
                // Sparrow wraps each answer in an envelope. A nonzero code fails the test right
                // here, and only data is returned.
                override fun success(result: Any?) { reply = (result as Map<*, *>).also { assertEquals(0, it["code"]) }["data"] }
                // Errors come back as text, for example "error -1", which the last test compares.
                override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) { reply = "error $errorCode" }
                override fun notImplemented() { reply = "notImplemented" }
            })
        idle()
        return reply
    }

    private fun point(la: Double, ln: Double) = mapOf("latitude" to la, "longitude" to ln)

    /**
     * AMap keeps its overlays in a private field. The reified T lets filterIsInstance pick one
     * kind, such as Marker, out of the mixed list.
     */
    private inline fun <reified T : BaseOverlay> overlays(): List<T> =
        (AMap::class.java.getDeclaredField("overlays").apply { isAccessible = true }.get(view.getHLMap().map) as List<*>).filterIsInstance<T>()

    /**
     * Walks depth-first in child order, so a TextView in the first child comes before one nested
     * in the second.
     */
    private fun textViews(v: View): List<TextView> = when (v) {
        is TextView -> listOf(v)
        is ViewGroup -> (0 until v.childCount).flatMap { textViews(v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun texts(v: View) = textViews(v).map { it.text.toString() }

    /**
     * A tap where DOWN and UP share down time t and event time t + 40; the looper then idles so
     * click handling finishes.
     */
    private fun touch(p: Point) {
        val t = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, action, p.x.toFloat(), p.y.toFloat(), 0))
        }
        idle()
    }

    /**
     * Also asserts that every matching event came from channel 1.
     */
    private fun events(name: String) = events.filter { it["event"] == name }.onEach { assertEquals(1.0, it["channelId"]) }

    @Test
    fun mapLoadsWithItsChannelAndMovesToTheFirstFix() {
        assertEquals(1, events("onMapLoaded").size)
        // The center equals the fed fix, so the map moved to the first location even though it
        // started without one.
        assertEquals(point(lat, lng), call("getCurrCenter"))
        // The zoom comes back as a float under the lowercase key zoomlevel.
        assertEquals(mapOf("zoomlevel" to 16f), call("getCurrZoomLevel"))
    }

    @Test
    fun mapKeepsLocationOffWhenAskedAndDisposeDestroysIt() {
        // A second view on channel 2, with moving to the location and showing my-location both
        // turned off.
        val other = engine.createPlatformView("hb_fmap_amap", 2,
            mapOf("channelId" to 2.0, "zoomLevel" to 12, "isMoveToCurrLocation" to false, "isMyLocationEnabled" to false))
        activity.addContentView(other.view, ViewGroup.LayoutParams(-1, -1))
        idle()
        assertEquals(false, ((other.view as HLMapContainView).getHLMap().map as AMap).isMyLocationEnabled)
        assertEquals(mapOf("zoomlevel" to 12f), call("getCurrZoomLevel", channelId = 2.0))
        other.dispose()
        platformView.dispose()
        // After dispose, the first view's map reports my-location off.
        assertEquals(false, (view.getHLMap().map as AMap).isMyLocationEnabled)
    }

    @Test
    fun markersAreDrawnSelectedClickedAndClearedOrKeptByTag() {
        // a is 0.001° north of the fix, b 0.001° south and s 0.002° north. a and b are tagged
        // bikes and s stations. Each text is shown in the info window and stored as the marker's
        // snippet.
        val beans = listOf("a" to 0.001, "b" to -0.001, "s" to 0.002).map { (id, d) ->
            mapOf("id" to id, "tag" to if (id == "s") "stations" else "bikes", "lat" to lat + d, "lng" to lng, "text" to "bike $id", "isInfoWindowEnable" to true)
        }
        assertEquals(true, call("drawMark", beans))
        assertEquals(3, overlays<Marker>().size)
        call("selectMarkById", mapOf("id" to "a"))
        // Clicking the info-window text of the selected marker a reports onInfoWindowClick with
        // a's id.
        textViews(view).single { it.text == "bike a" }.performClick()
        assertEquals("a", events("onInfoWindowClick").single()["data"].let { (it as Map<*, *>)["id"] })

        val b = view.getHLMap().projection.toScreenLocation(LatLng(lat - 0.001, lng))
        // A tap 10 px above b's projected position reports onMarkerClick for b and opens b's info
        // window.
        touch(Point(b.x, b.y - 10))
        assertEquals("b", events("onMarkerClick").single()["data"].let { (it as Map<*, *>)["id"] })
        assertTrue(texts(view).contains("bike b"))

        call("clearMarkByTag", "bikes")
        // Clearing the bikes tag removes a and b, leaving only s.
        assertEquals(listOf("bike s"), overlays<Marker>().map { it.snippet })
        assertEquals(false, call("getHasShowMarker", "a"))
        assertEquals(true, call("getHasShowMarker", "s"))
        // keepMarkerByTag keeps only markers tagged bikes, and none are left, so s goes too and no
        // markers remain.
        call("keepMarkerByTag", "bikes")
        assertEquals(0, overlays<Marker>().size)
    }

    @Test
    fun clicksWithAsyncDrawingLeaveTheClickedMarkerSelected() {
        // Two PNG icons in temp files, 4 px for the normal state and 8 px for the selected one, so
        // an icon's width shows a marker's state.
        val (normal, selected) = listOf(4, 8).map { size ->
            File.createTempFile("icon", ".png").apply { outputStream().use { Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) } }.path
        }
        call("drawMark", listOf("a" to lat, "b" to lat - 0.001).map { (id, la) ->
            mapOf("id" to id, "lat" to la, "lng" to lng, "iconPath" to normal, "selectedIconPath" to selected, "text" to "bike $id", "isInfoWindowEnable" to true)
        })
        call("selectMarkById", mapOf("id" to "a"))
        val executor = SingleExecutorUtil.getInstance().single
        // a tap while the drawing thread is still busy, so what the tap queues there runs after it
        fun tapWhileDrawing(la: Double) {
            val drawing = CountDownLatch(1)
            // Blocks the single drawing thread until countDown, so the drawing work the tap queues
            // waits behind it.
            executor.execute { drawing.await() }
            val p = view.getHLMap().projection.toScreenLocation(LatLng(la, lng))
            touch(Point(p.x, p.y - 2))
            drawing.countDown()
            // An empty task finishes only after everything queued before it; idle then runs
            // whatever that work posted back.
            executor.submit {}.get()
            idle()
        }
        // The draw mode is a shared setting, so finally restores synchronous drawing for the other
        // tests.
        HBMapConfigManager.getInstance().setDrawAsync(true)
        try {
            tapWhileDrawing(lat)
            // Tapping a, which is already selected, leaves a selected.
            assertEquals(view.getCache().getCover("a"), HLFMapMarkerItem.selectMarker)
            // Widths are listed in overlay order a, b: a shows the 8 px selected icon and b the 4
            // px normal one.
            assertEquals(listOf(8, 4), overlays<Marker>().map { it.icons.single().width })
            assertTrue(texts(view).contains("bike a"))
            tapWhileDrawing(lat - 0.001)
            assertEquals(view.getCache().getCover("b"), HLFMapMarkerItem.selectMarker)
            // After tapping b the two icons swap.
            assertEquals(listOf(4, 8), overlays<Marker>().map { it.icons.single().width })
        } finally {
            HBMapConfigManager.getInstance().setDrawAsync(false)
        }
    }

    @Test
    fun polygonDrawnWhileHiddenStaysHiddenAndAnUndrawnPolylineIsNotVisible() {
        // A polygon hidden before its first draw produces an invisible overlay.
        HLFMapPolygonItem(activity, view.getHLMap()).apply { setVisible(false); draw() }
        assertEquals(listOf(false), overlays<Polygon>().map { it.isVisible })
        val line = HLFMapPolylineItem(activity, view.getHLMap())
        // A polyline item reports invisible until it has been drawn.
        assertEquals(false, line.isVisible())
        line.draw()
        assertEquals(true, line.isVisible())
    }

    @Test
    fun polygonAnswersWhetherAPointLiesInside() {
        // A square reaching 0.01° to each side of the fix, given corner by corner.
        val square = listOf(point(lat - 0.01, lng - 0.01), point(lat - 0.01, lng + 0.01), point(lat + 0.01, lng + 0.01), point(lat + 0.01, lng - 0.01))
        call("drawPolygon", listOf(mapOf("id" to "p", "tag" to "zone", "points" to square, "fillColor" to "#3300FF00", "strokeColor" to "#FF00AA00", "strokeWidth" to 2)))
        // The fix lies inside the square; a point 0.02° north lies outside it.
        assertEquals(true, call("isPolygonIncludePoint", mapOf("tag" to "zone", "point" to point(lat, lng))))
        assertEquals(false, call("isPolygonIncludePoint", mapOf("tag" to "zone", "point" to point(lat + 0.02, lng))))
        call("clearPolygonByTag", "zone")
        // With the zone cleared and no tag given, no polygon contains the point.
        assertEquals(false, call("isPolygonIncludePoint", mapOf("point" to point(lat, lng))))
    }

    @Test
    fun polylineAndCircleAreReadBackByIdAndRedrawnInPlace() {
        call("drawPolyline", mapOf("id" to "l", "pointList" to listOf(point(lat, lng), point(lat + 0.01, lng)), "width" to 4, "color" to "#FF3366FF"))
        call("drawCircle", mapOf("id" to "c", "tag" to "zone", "center" to point(lat, lng), "radius" to 50, "fillColor" to "#3300FF00"))
        // Redrawing the same id c with radius 200 replaces the 50 circle, so only one circle
        // remains.
        call("drawCircle", mapOf("id" to "c", "tag" to "zone", "center" to point(lat, lng), "radius" to 200, "fillColor" to "#3300FF00"))
        assertTrue((call("getPolylineById", "l") as String).contains("\"color\":\"#FF3366FF\""))
        // Read-backs are JSON strings, and the radius is serialized as the double 200.0.
        assertTrue((call("getCircleById", "c") as String).contains("\"radius\":200.0"))
        assertEquals(listOf(200.0), overlays<Circle>().map { it.radius })
        // Ids are looked up per kind: l is a polyline, so getCircleById finds nothing.
        assertEquals(null, call("getCircleById", "l"))
        assertEquals(1, overlays<Polyline>().size)
        call("clearCircleByTag", "zone")
        assertEquals(0, overlays<Circle>().size)
    }

    @Test
    fun heatmapIsDrawnAndCleared() {
        // Two points weighted 3 and 1 become a single tile overlay.
        call("drawHeatmap", mapOf("points" to listOf(point(lat, lng) + ("intensity" to 3), point(lat + 0.001, lng) + ("intensity" to 1))))
        assertEquals(1, overlays<TileOverlay>().size)
        call("clearHeatmap")
        assertEquals(0, overlays<TileOverlay>().size)
    }

    @Test
    fun cameraMovesZoomsFitsAndIsReadBack() {
        // The call asks for no animation, and the center read next equals the new point.
        call("drawUpdateMap", mapOf("point" to point(31.2304, 121.4737), "zoomLevel" to 14, "isCancelAnimation" to true))
        assertEquals(point(31.2304, 121.4737), call("getCurrCenter"))
        call("zoomIn")
        assertEquals(mapOf("zoomlevel" to 15f), call("getCurrZoomLevel"))
        // Without a point, only the zoom changes.
        call("drawUpdateMap", mapOf("zoomLevel" to 12))
        assertEquals(mapOf("zoomlevel" to 12f), call("getCurrZoomLevel"))
        // Fits two points that are 0.05° apart on each axis, with 10 px padding on every side.
        call("zoomMapByPoints", mapOf("points" to listOf(point(lat, lng), point(lat + 0.05, lng + 0.05)),
            "leftPadding" to 10, "rightPadding" to 10, "topPadding" to 10, "bottomPadding" to 10))
        val region = call("getVisibleRegion") as Map<*, *>
        val nearLeft = region["nearLeft"] as DoubleArray
        val farRight = region["farRight"] as DoubleArray
        // The region's corners are [latitude, longitude] arrays, and the visible area must contain
        // both points.
        assertTrue(nearLeft[0] <= lat && nearLeft[1] <= lng && farRight[0] >= lat + 0.05 && farRight[1] >= lng + 0.05)
    }

    @Test
    fun mapClickAndTouchReachFlutter() {
        touch(Point(100, 100))
        val click = events("onMapClick").single()["data"] as Map<*, *>
        val expected = view.getHLMap().projection.fromScreenLocation(Point(100, 100))
        // The click's latitude matches the map's own projection of the tapped pixel to within
        // 1e-9.
        assertEquals(expected.latitude, click["latitude"] as Double, 1e-9)
        // Touch reports follow the action order of the tap because the view was created with the
        // touch listener on.
        assertEquals(listOf("ACTION_DOWN", "ACTION_UP"), events("onTouch").map { it["data"] })
    }

    @Test
    fun rideRouteIsSearchedAndDrawnWithStartAndEndMarkers() {
        assertEquals(true, call("drawRideRoute", mapOf("startPoint" to point(lat, lng), "endPoint" to point(lat + 0.01, lng + 0.01))))
        // The expected route points list the start twice, then the end twice.
        assertEquals(listOf(LatLng(lat, lng), LatLng(lat, lng), LatLng(lat + 0.01, lng + 0.01), LatLng(lat + 0.01, lng + 0.01)),
            overlays<Polyline>().single().points.map { LatLng(it.latitude, it.longitude) })
        assertEquals(3, overlays<Marker>().size)
        call("drawClearMap")
        // drawClearMap removes both markers and polylines.
        assertEquals(0, overlays<Marker>().size + overlays<Polyline>().size)
    }

    @Test
    fun unknownChannelOrMethodGetsAnErrorReply() {
        // Channel 2 was never created in this test, so the call gets code -1; an unknown method on
        // channel 1 gets -3.
        assertEquals("error -1", call("getCurrCenter", channelId = 2.0))
        assertEquals("error -3", call("noSuchMethod"))
    }
}
