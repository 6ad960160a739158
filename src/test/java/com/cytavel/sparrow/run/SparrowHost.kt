package com.cytavel.sparrow.run

import android.app.Activity
import android.os.Looper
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
 */
@RunWith(RobolectricTestRunner::class)
class SparrowHost {

    companion object {
        private lateinit var server: UploadServer

        /** Before the app starts: its upload config reads this setting. */
        @JvmStatic
        @BeforeClass
        fun startGateway() {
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
        flutter.setMessageHandler("flutter_native_post") { event, _ -> println("event: ${(event as? Array<*>)?.toList()}") }
        flutter.send("flutter_native_post", MethodCall("listen", null), null)

        val files = (1..2).map { File(activity.cacheDir, "photo$it.jpg").apply { writeBytes(ByteArray(1000) { i -> (i * it).toByte() }) } }
        invoke(MethodChannel(flutter, "__sparrow__"), mapOf("method" to "ride_network_image_service.uploadImage",
            "params" to mapOf("data" to mapOf("imagePaths" to files.map { it.path }, "imageScene" to 3))))
        invoke(MethodChannel(flutter, "__sparrow__"), mapOf("method" to "ride_network_image_service.noSuchMethod"))

        engine.destroy()
        server.stop()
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
        val end = System.currentTimeMillis() + 20_000
        while (!done && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }
}
