/*
 * Walks the chain of activities from the launch intent. Each activity is built and set up, its
 * posted tasks are run, and its screen is printed and saved. The walk then waits in 100 ms looper
 * steps for the activity to start another one. The started intent becomes the next step, so
 * control passes screen to screen until no start happens or ten screens are done.
 */
package com.hb.saas.smartev.run

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * Starts the app as Android would: Robolectric creates the Application from the manifest (onCreate), then the
 * launcher activity is started, and each activity it starts is followed. Each screen is printed and saved as
 * target/screens/NN-Activity.png. Run: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        println("== Application ${app.javaClass.name} created (onCreate done)")
        var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
        var step = 1
        // The cap of 10 screens ends the run even if the activities keep starting one another
        // without end.
        while (intent != null && step <= 10) {
            val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
            val activity = Robolectric.buildActivity(cls, intent).setup().get()
            // Runs the main-looper tasks that are already due, so the capture shows the screen
            // after its immediate posts.
            shadowOf(Looper.getMainLooper()).idle()
            show(step, activity)
            intent = null
            // Waits at most 20 × 100 ms = 2 s of looper time for a further start. A start
            // scheduled later than that ends the walk with intent null.
            for (i in 0 until 20) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                // nextStartedActivity removes the intent it returns; when it is null, continue
                // goes on to the next 100 ms step.
                intent = shadowOf(activity).nextStartedActivity ?: continue
                // Extras are printed as a key-to-value map, or as an empty string when the intent
                // has none.
                println("   -> starts ${intent.component?.className} ${intent.extras?.keySet()?.associateWith { intent!!.extras!!.get(it) } ?: ""}")
                if (activity.isFinishing) println("   -> ${cls.simpleName} finishes")
                break
            }
            step++
        }
        println("== no further activity started")
    }

    private fun show(step: Int, activity: Activity) {
        println("== Screen $step: ${activity.javaClass.name}")
        val root = activity.window.decorView
        describe(root, "   ")
        // A decor view not yet laid out has width or height 0, which Bitmap.createBitmap rejects.
        // In that case 480×800 is used.
        val width = root.width.takeIf { it > 0 } ?: 480
        val height = root.height.takeIf { it > 0 } ?: 800
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // For example, step 3 with SaaSEVRealmWebActivity gives
        // target/screens/03-SaaSEVRealmWebActivity.png.
        val file = File("target/screens/%02d-%s.png".format(step, activity.javaClass.simpleName))
        file.parentFile!!.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("   saved ${file.path} (${width}x$height)")
    }

    private fun describe(view: View, indent: String) {
        // A view that is not VISIBLE is skipped together with its whole subtree.
        if (view.visibility != View.VISIBLE) return
        // getResourceEntryName throws Resources.NotFoundException for an id with no resource
        // entry; such a view is printed with no #id.
        val id = if (view.id != View.NO_ID) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
        val detail = when (view) {
            is WebView -> "url=" + shadowOf(view).lastLoadedUrl
            is TextView -> "\"${view.text}\""
            else -> ""
        }
        // Only views with an id or a detail are printed. Children keep the same indent, so the
        // output is a flat list, not a tree.
        if (id != null || detail.isNotEmpty()) println("$indent${view.javaClass.simpleName}${id?.let { " #$it" } ?: ""} $detail")
        if (view is ViewGroup) for (i in 0 until view.childCount) describe(view.getChildAt(i), indent)
    }
}
