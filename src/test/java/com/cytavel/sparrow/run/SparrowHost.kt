/*
 * Two runnable sessions that print rather than assert. host() uploads two files through the local
 * upload server and then tries an unknown method. map() creates the "hb_fmap_amap" platform view
 * and drives it with "hb_fmap.invoke" calls, taps and a location. Both attach SparrowPlugin to a
 * fresh FlutterEngine and send listen first so events print as they arrive. invoke() sends one
 * call and pumps the main looper until a reply comes or 20 s pass, printing the reply and whether
 * it arrived on the main thread.
 */
package com.cytavel.sparrow.run

import android.Manifest
import android.app.Activity
import android.graphics.Point
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.ViewGroup
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.cytavel.fmap.amap.hlmap.HLMapContainView
import com.cytavel.map.location.LocationManager2
import com.cytavel.map.maps.model.LatLng
import com.cytavel.sparrow.SparrowPlugin
import com.hb.ride.uploadserver.UploadServer
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * The Flutter host's part for the Sparrow plug-in (stubs/flutter stands in for the engine): attach SparrowPlugin to
 * the engine and an activity, listen on "flutter_native_post", and call "invokeMethod" on "__sparrow__" as a Flutter
 * app would, here an upload of two files through the upload gateway stand-in. Run: mvn test -Dtest=SparrowHost
 * The map's part (map()): the Flutter map view and its "hb_fmap.invoke" calls; events print as they arrive.
 */
@RunWith(RobolectricTestRunner::class)
class SparrowHost {

    companion object {
        private lateinit var server: UploadServer

        /** Before the app starts: its upload config reads this setting. */
        @JvmStatic
        @BeforeClass
        fun startGateway() {
            // The served address is taken from gatewayUrl rather than assumed from the constructor
            // argument.
            server = UploadServer(0)
            System.setProperty("upload.gateway.url", server.gatewayUrl)
        }
    }

    @Test
    fun host() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val engine = FlutterEngine(activity)
        engine.addPlugin(SparrowPlugin())
        engine.attachToActivity(activity)

        val flutter = engine.flutterMessenger
        // An event that is not an array prints as null.
        flutter.setMessageHandler("flutter_native_post") { event, _ -> println("event: ${(event as? Array<*>)?.toList()}") }
        flutter.send("flutter_native_post", MethodCall("listen", null), null)

        // Byte i of file n is i*n, so the two 1000-byte files differ.
        val files = (1..2).map { File(activity.cacheDir, "photo$it.jpg").apply { writeBytes(ByteArray(1000) { i -> (i * it).toByte() }) } }
        invoke(MethodChannel(flutter, "__sparrow__"), mapOf("method" to "ride_network_image_service.uploadImage",
            "params" to mapOf("data" to mapOf("imagePaths" to files.map { it.path }, "imageScene" to 3))))
        // A known service with an unknown method, which SparrowPluginTest expects to answer error
        // -3.
        invoke(MethodChannel(flutter, "__sparrow__"), mapOf("method" to "ride_network_image_service.noSuchMethod"))

        engine.destroy()
        server.stop()
    }

    @Test
    fun map() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Both location permissions are granted and the SDK host is set to the loopback address,
        // as in MapManagerTest.
        shadowOf(activity.application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        AMapLocationClient.setHost("127.0.0.1")
        val engine = FlutterEngine(activity)
        engine.addPlugin(SparrowPlugin())
        engine.attachToActivity(activity)
        val flutter = engine.flutterMessenger
        flutter.setMessageHandler("flutter_native_post") { event, _ -> println("event: ${(event as? Array<*>)?.toList()}") }
        flutter.send("flutter_native_post", MethodCall("listen", null), null)

        println("create platform view hb_fmap_amap")
        // channelId 1.0 ties this view to the map() calls below, which send the same id.
        val mapView = engine.createPlatformView("hb_fmap_amap", 1, mapOf("channelId" to 1.0, "zoomLevel" to 16, "isTouchListenerEnabled" to true))
        // The view must be in the activity's layout to get a size, which the projection and taps
        // below need; idling runs that layout.
        activity.setContentView(mapView.view, ViewGroup.LayoutParams(-1, -1))
        shadowOf(Looper.getMainLooper()).idle()
        println("the device's first fix: 39.9087, 116.3975")
        LocationManager2.getInstance().onLocationChanged(AMapLocation("gps").apply { latitude = 39.9087; longitude = 116.3975 })

        val channel = MethodChannel(flutter, "__sparrow__")
        // Every map call wraps its method and data under "hb_fmap.invoke" with the target view's
        // channelId.
        fun map(method: String, data: Any? = null, channelId: Double = 1.0) = invoke(channel,
            mapOf("method" to "hb_fmap.invoke", "params" to mapOf("channelId" to channelId, "method" to method, "data" to data)))
        // Points are sent as latitude and longitude maps, while markers use lat and lng keys.
        fun point(lat: Double, lng: Double) = mapOf("latitude" to lat, "longitude" to lng)
        // Down and up share one down time, with the event time 40 ms later, forming one tap at p;
        // idling lets the resulting work run.
        fun tap(p: Point) {
            println("tap at $p")
            val t = SystemClock.uptimeMillis()
            for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
                mapView.view!!.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, action, p.x.toFloat(), p.y.toFloat(), 0))
            }
            shadowOf(Looper.getMainLooper()).idle()
        }

        map("getCurrCenter")
        map("getCurrZoomLevel")
        // Two markers under the bikes tag, 0.001 degrees north and south of the first location.
        map("drawMark", listOf("a" to 39.9097, "b" to 39.9077).map { (id, lat) ->
            mapOf("id" to id, "tag" to "bikes", "lat" to lat, "lng" to 116.3975, "text" to "bike $id", "isInfoWindowEnable" to true)
        })
        map("selectMarkById", mapOf("id" to "a"))
        // Marker b's position converted to screen pixels; the tap aims 10 px above that point.
        val b = (mapView.view as HLMapContainView).getHLMap().projection.toScreenLocation(LatLng(39.9077, 116.3975))
        tap(Point(b.x, b.y - 10))
        // Clearing by tag removes both markers, so the next call asks about a removed marker.
        map("clearMarkByTag", "bikes")
        map("getHasShowMarker", "a")
        // A tap at (100, 100), away from the markers.
        tap(Point(100, 100))
        // The square spans 39.90 to 39.92 in latitude and 116.39 to 116.41 in longitude; 39.91,
        // 116.40 lies inside it and 39.95, 116.40 lies north of it.
        val square = listOf(point(39.90, 116.39), point(39.90, 116.41), point(39.92, 116.41), point(39.92, 116.39))
        map("drawPolygon", listOf(mapOf("id" to "p", "tag" to "zone", "points" to square, "fillColor" to "#3300FF00", "strokeColor" to "#FF00AA00")))
        map("isPolygonIncludePoint", mapOf("tag" to "zone", "point" to point(39.91, 116.40)))
        map("isPolygonIncludePoint", mapOf("tag" to "zone", "point" to point(39.95, 116.40)))
        // Colours are given as #AARRGGBB strings.
        map("drawPolyline", mapOf("id" to "l", "pointList" to listOf(point(39.90, 116.39), point(39.92, 116.41)), "width" to 4, "color" to "#FF3366FF"))
        map("getPolylineById", "l")
        map("drawCircle", mapOf("id" to "c", "center" to point(39.91, 116.40), "radius" to 200, "fillColor" to "#3300FF00"))
        map("getCircleById", "c")
        map("drawHeatmap", mapOf("points" to listOf(point(39.91, 116.40) + ("intensity" to 3))))
        map("clearHeatmap")
        map("drawUpdateMap", mapOf("point" to point(31.2304, 121.4737), "zoomLevel" to 14, "isCancelAnimation" to true))
        map("zoomIn")
        map("getCurrZoomLevel")
        // The two points are 0.05 degrees apart each way; the getCurrCenter call that follows
        // prints where the camera went.
        map("zoomMapByPoints", mapOf("points" to listOf(point(39.90, 116.39), point(39.95, 116.44))))
        map("getCurrCenter")
        map("drawRideRoute", mapOf("startPoint" to point(39.9087, 116.3975), "endPoint" to point(39.9187, 116.4075)))
        // Channel id 2.0 matches no view that was created.
        map("getCurrCenter", channelId = 2.0)
        map("noSuchMethod")

        mapView.dispose()
        engine.destroy()
    }

    private fun invoke(channel: MethodChannel, args: Map<String, Any>) {
        println("invokeMethod $args")
        var done = false
        channel.invokeMethod("invokeMethod", args, object : MethodChannel.Result {
            override fun success(result: Any?) = reply("success $result")
            override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) = reply("error $errorCode $errorMessage")
            override fun notImplemented() = reply("notImplemented")
            fun reply(text: String) {
                println("  -> $text (on the main thread: ${Looper.myLooper() == Looper.getMainLooper()})")
                done = true
            }
        })
        // The same waiting scheme as SparrowPluginTest; on timeout it returns silently, so a
        // missing reply shows only as a missing "->" line.
        val end = System.currentTimeMillis() + 20_000
        while (!done && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }
}
