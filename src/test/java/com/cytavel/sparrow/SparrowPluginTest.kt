/*
 * Tests SparrowPlugin on a FlutterEngine attached to a Robolectric activity. It covers image
 * uploads through the local upload gateway, the error codes for calls the plug-in cannot route,
 * events and calls sent back to Flutter through SparrowChannelRegistry, and creation of a platform
 * view listed as a service. attach and detach give each test a fresh engine. call() plays the
 * Flutter side of the "__sparrow__" channel and pumps the main looper until a reply lands. The
 * gateway rule wraps the whole class, so it is running before any engine is built.
 */
package com.cytavel.sparrow

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.cytavel.bridge.SparrowChannelRegistry
import com.cytavel.sparrow_annotation.SparrowPlatformView
import com.cytavel.sparrow_platformview.IHBPlatformView
import com.hb.ride.uploadserver.UploadGateway
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.io.File
import java.net.URL
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Listed in src/test/resources/META-INF/services: a view type the plug-in registers as the map's will be. */
@SparrowPlatformView("sparrow_label")
class LabelPlatformView : IHBPlatformView {
    /**
     * The view is null until onCreate and again after dispose, so getView follows the view's
     * lifecycle; the registry test checks both states.
     */
    private var view: TextView? = null
    override fun onCreate(context: Context, viewId: Int, args: Any?) {
        // The text joins the view id and the creation arguments; for example, id 7 with
        // {channelId=1.0} shows "7 {channelId=1.0}".
        view = TextView(context).apply { text = "$viewId $args" }
    }
    override fun getView(): View? = view
    override fun dispose() { view = null }
    /**
     * A label needs no attachment or input handling, so the remaining callbacks do nothing.
     */
    override fun onFlutterViewAttached(flutterView: View) {}
    override fun onFlutterViewDetached() {}
    override fun onInputConnectionLocked() {}
    override fun onInputConnectionUnlocked() {}
}

@RunWith(RobolectricTestRunner::class)
class SparrowPluginTest {

    companion object {
        /** The app reads the upload gateway setting at start: it points at the local stand-in. */
        @ClassRule
        @JvmField
        val gateway = UploadGateway()
    }

    private lateinit var activity: Activity
    private lateinit var engine: FlutterEngine

    /**
     * A new activity and engine for each test keep channel handlers from carrying over between
     * tests.
     */
    @Before
    fun attach() {
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        engine = FlutterEngine(activity)
        engine.addPlugin(SparrowPlugin())
        engine.attachToActivity(activity)
    }

    @After
    fun detach() = engine.destroy()

    /** Calls the plug-in from the Flutter side; answers the result, "error <code>" or "notImplemented". */
    private fun call(method: String, args: Any?): Any? {
        // The sentinel string tells a missing reply apart from a successful null result, which
        // also ends the wait.
        var reply: Any? = "no reply"
        MethodChannel(engine.flutterMessenger, "__sparrow__").invokeMethod(method, args, object : MethodChannel.Result {
            override fun success(result: Any?) = answer(result)
            override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) = answer("error $errorCode")
            override fun notImplemented() = answer("notImplemented")
            fun answer(value: Any?) {
                // Every kind of reply, errors included, is required to arrive on the main thread.
                assertTrue("replies arrive on the main thread", Looper.myLooper() == Looper.getMainLooper())
                reply = value
            }
        })
        // A reply may be posted to the main looper later, so the loop idles it every 10 ms for up
        // to 20 s; on timeout it returns "no reply", which then fails the caller's assertion.
        val end = System.currentTimeMillis() + 20_000
        while (reply == "no reply" && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return reply
    }

    @Test
    fun uploadImageRepliesCode0WithTheUrlsTheGatewayServes() {
        // Byte k of file i is k*i, so the two files differ and a swapped URL would fail the byte
        // comparison below.
        val files = (1..2).map { i -> File(activity.cacheDir, "photo$i.jpg").apply { writeBytes(ByteArray(500) { (it * i).toByte() }) } }
        val bytes = files.map { it.readBytes() }
        val reply = call("invokeMethod", mapOf("method" to "ride_network_image_service.uploadImage",
            "params" to mapOf("data" to mapOf("imagePaths" to files.map { it.path }, "imageScene" to 3))))

        // Code 0 marks success, and data holds one entry per image in the order of the request.
        assertEquals(0, (reply as Map<*, *>)["code"])
        val data = reply["data"] as List<*>
        assertEquals(files.map { it.path }, data.map { (it as Map<*, *>)["imagePath"] })
        data.forEachIndexed { i, image ->
            assertArrayEquals(bytes[i], URL((image as Map<*, *>)["originUrl"] as String).readBytes())
            assertNotNull(image["thumbnailUrl"])
        }
    }

    @Test
    fun callsThatCannotBeDispatchedGetErrorRepliesAndOtherMethodsNotImplemented() {
        // Error codes by failure: -1 when the arguments are not a map or the method has no service
        // part, -2 for an unknown service, and -3 for an unknown method on a known service.
        assertEquals("error -1", call("invokeMethod", "ride_network_image_service.uploadImage"))
        assertEquals("error -1", call("invokeMethod", mapOf("method" to "uploadImage")))
        assertEquals("error -2", call("invokeMethod", mapOf("method" to "no_such_service.uploadImage", "params" to emptyMap<String, Any>())))
        assertEquals("error -3", call("invokeMethod", mapOf("method" to "ride_network_image_service.upload")))
        // Any channel method other than invokeMethod is reported as not implemented.
        assertEquals("notImplemented", call("getPlatformVersion", null))
    }

    @Test
    fun nativeEventsAndCallsReachTheFlutterSide() {
        val flutter = engine.flutterMessenger
        val events = mutableListOf<Any?>()
        // Events arrive as arrays, and the handler keeps only element 0, the payload.
        flutter.setMessageHandler("flutter_native_post") { message, _ -> events.add((message as Array<*>)[0]) }
        // Sending listen opens the event stream and fills the registry's sink holder; without it,
        // get()!! below throws.
        flutter.send("flutter_native_post", MethodCall("listen", null), null)
        SparrowChannelRegistry.eventSinkHolder().get()!!.success(mapOf("event" to "onMapLoaded"))
        assertEquals(listOf(mapOf("event" to "onMapLoaded")), events)

        val calls = mutableListOf<String>()
        MethodChannel(flutter, "__sparrow__").setMethodCallHandler { call, _ -> calls += "${call.method} ${call.arguments}" }
        // The registry's channel reaches the handler set just above on the same "__sparrow__"
        // name, and the call arrives before the next line, with no idling needed.
        SparrowChannelRegistry.channelHolder().get()!!.invokeMethod("onNativeEvent", 1)
        assertEquals(listOf("onNativeEvent 1"), calls)

        // cancel closes the stream and empties the sink holder.
        flutter.send("flutter_native_post", MethodCall("cancel", null), null)
        assertNull(SparrowChannelRegistry.eventSinkHolder().get())
    }

    @Test
    fun aListedPlatformViewIsCreatedThroughTheRegistry() {
        // The view type name matches the annotation value, and the arguments reach onCreate
        // unchanged, as the text shows.
        val platformView = engine.createPlatformView("sparrow_label", 7, mapOf("channelId" to 1.0))
        assertEquals("7 {channelId=1.0}", (platformView.view as TextView).text.toString())
        platformView.dispose()
        assertNull(platformView.view)
    }
}
