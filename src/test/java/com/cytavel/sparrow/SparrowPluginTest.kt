package com.cytavel.sparrow

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.cytavel.bridge.SparrowChannelRegistry
import com.cytavel.sparrow_annotation.SparrowPlatformView
import com.cytavel.sparrow_platformview.IHBPlatformView
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Listed in src/test/resources/META-INF/services: a view type the plug-in registers as the map's will be. */
@SparrowPlatformView("sparrow_label")
class LabelPlatformView : IHBPlatformView {
    private var view: TextView? = null
    override fun onCreate(context: Context, viewId: Int, args: Any?) {
        view = TextView(context).apply { text = "$viewId $args" }
    }
    override fun getView(): View? = view
    override fun dispose() { view = null }
    override fun onFlutterViewAttached(flutterView: View) {}
    override fun onFlutterViewDetached() {}
    override fun onInputConnectionLocked() {}
    override fun onInputConnectionUnlocked() {}
}

@RunWith(RobolectricTestRunner::class)
class SparrowPluginTest {

    private lateinit var activity: Activity
    private lateinit var engine: FlutterEngine

    @Before
    fun attach() {
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        engine = FlutterEngine(activity)
        engine.addPlugin(SparrowPlugin())
        engine.attachToActivity(activity)
    }

    @After
    fun detach() = engine.destroy()

    /** Calls the plug-in from the Flutter side; answers "success <value>", "error <code>" or "notImplemented". */
    private fun call(method: String, args: Any?, timeoutMs: Long = 10_000): String {
        var reply: String? = null
        MethodChannel(engine.flutterMessenger, "__sparrow__").invokeMethod(method, args, object : MethodChannel.Result {
            override fun success(result: Any?) = answer("success $result")
            override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) = answer("error $errorCode")
            override fun notImplemented() = answer("notImplemented")
            fun answer(text: String) {
                assertTrue("replies arrive on the main thread", Looper.myLooper() == Looper.getMainLooper())
                reply = text
            }
        })
        val end = System.currentTimeMillis() + timeoutMs
        while (reply == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return reply ?: "no reply"
    }

    @Test
    fun callsThatCannotBeDispatchedGetErrorRepliesAndOtherMethodsNotImplemented() {
        assertEquals("error -1", call("invokeMethod", "ride_network_image_service.uploadImage"))
        assertEquals("error -1", call("invokeMethod", mapOf("method" to "uploadImage")))
        assertEquals("error -2", call("invokeMethod", mapOf("method" to "no_such_service.uploadImage", "params" to emptyMap<String, Any>())))
        assertEquals("notImplemented", call("getPlatformVersion", null))
    }

    @Test
    fun nativeEventsAndCallsReachTheFlutterSide() {
        val flutter = engine.flutterMessenger
        val events = mutableListOf<Any?>()
        flutter.setMessageHandler("flutter_native_post") { message, _ -> events.add((message as Array<*>)[0]) }
        flutter.send("flutter_native_post", MethodCall("listen", null), null)
        SparrowChannelRegistry.eventSinkHolder().get()!!.success(mapOf("event" to "onMapLoaded"))
        assertEquals(listOf(mapOf("event" to "onMapLoaded")), events)

        val calls = mutableListOf<String>()
        MethodChannel(flutter, "__sparrow__").setMethodCallHandler { call, _ -> calls += "${call.method} ${call.arguments}" }
        SparrowChannelRegistry.channelHolder().get()!!.invokeMethod("onNativeEvent", 1)
        assertEquals(listOf("onNativeEvent 1"), calls)

        flutter.send("flutter_native_post", MethodCall("cancel", null), null)
        assertNull(SparrowChannelRegistry.eventSinkHolder().get())
    }

    @Test
    fun aListedPlatformViewIsCreatedThroughTheRegistry() {
        val platformView = engine.createPlatformView("sparrow_label", 7, mapOf("channelId" to 1.0))
        assertEquals("7 {channelId=1.0}", (platformView.view as TextView).text.toString())
        platformView.dispose()
        assertNull(platformView.view)
    }
}
