/*
 * Asserts nothing beyond its !! lookups. It reads the column count from a system property and
 * follows the same path as the fragment tests. It then rebuilds whichever activity the tap on item
 * 2 started, from the recorded intent, so that screen can be rendered too. show() both prints and
 * saves a screen, print() walks the view tree recursively, and text() flattens line breaks so each
 * TextView stays on one printed line.
 */
package com.cytavel.map.test.run

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.cytavel.map.R
import com.cytavel.map.test.MapSettingsFragment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.File

/**
 * Hosts MapSettingsFragment (the map settings list; -Dcolumns=N shows it as a grid of N columns), taps item 2,
 * which opens HLNaviTestActivity, and item 9, which only shows a toast. Prints each screen and saves
 * target/screens/map-settings.png and target/screens/map-navi-test.png.
 * Run: mvn -B test -Dtest=MapSettingsExample [-Dcolumns=2]
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp")
class MapSettingsExample {

    @Test
    fun run() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Without -Dcolumns the list has one column; a non-numeric value makes toInt throw
        // NumberFormatException before anything is shown.
        val fragment = MapSettingsFragment.newInstance(System.getProperty("columns", "1").toInt())
        host.supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        val list = fragment.requireView() as RecyclerView
        show("map-settings", host, "list (${list.layoutManager!!.javaClass.simpleName})")

        // Each tap idles the looper afterwards, so posted click work such as a toast or an
        // activity start is recorded before the next line reads it.
        fun tap(position: Int) {
            println("tap item $position")
            list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.content).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        tap(2)
        // Reads starts recorded on the host activity's shadow; the !! below ends the run if item 2
        // started nothing.
        val intent = shadowOf(host).nextStartedActivity
        println("   -> starts ${intent.component!!.className} type=${intent.getIntExtra("type", -1)}")
        // The class is loaded by name from the intent, so whatever activity item 2 starts is the
        // one rendered, and it is built with that same intent so its extras reach it.
        show("map-navi-test", Robolectric.buildActivity(Class.forName(intent.component!!.className)
            .asSubclass(Activity::class.java), intent).setup().get(), "")
        tap(9)
        // This second read prints null when item 9 started nothing, because item 2's start was
        // already consumed above.
        println("   -> toast \"${ShadowToast.getTextOfLatestToast()}\", started: ${shadowOf(host).nextStartedActivity}")
    }

    private fun show(name: String, activity: Activity, what: String) {
        println("== ${activity.javaClass.simpleName} $what")
        val root = activity.window.decorView
        print(root)
        // Native graphics mode makes draw produce real pixels; the decor view must already have a
        // size, since a zero width or height makes createBitmap throw.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The path is relative to the working directory; mkdirs creates the screens folder when it
        // is missing.
        val file = File("target/screens/$name.png").apply { parentFile!!.mkdirs() }
        // PNG is lossless, so the quality of 100 has no effect; use closes the stream even when
        // compress throws.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("   saved ${file.path}")
    }

    private fun print(view: View) {
        // children is null for a plain View and empty for a group with no children, and both cases
        // print nothing.
        val children = (view as? ViewGroup)?.let { g -> (0 until g.childCount).map { g.getChildAt(it) } }
        when {
            view is TextView -> println("   " + text(view))
            children.isNullOrEmpty() -> {}
            // A group whose children are all TextViews, such as a list row with its number and
            // title, prints as one line with the texts joined by two spaces; any other group is
            // descended into.
            children.all { it is TextView } -> println("   " + children.joinToString("  ") { text(it as TextView) })
            else -> children.forEach { print(it) }
        }
    }

    /**
     * For example, a text of "a\nb" prints as "a | b".
     */
    private fun text(view: TextView) = view.text.toString().replace("\n", " | ")
}
