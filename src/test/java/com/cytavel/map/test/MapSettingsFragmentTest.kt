/*
 * Drives MapSettingsFragment in a Robolectric FragmentActivity on a 360x800 dp screen and checks,
 * through its RecyclerView, what the list shows and what tapping rows does. Every test builds a
 * fresh host through host(), which commits the fragment synchronously and drains the main looper
 * so view holders are bound before row() reads a TextView out of one. Taps are checked against the
 * application shadow's queue of started activities and the latest toast.
 */
package com.cytavel.map.test

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cytavel.map.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/**
 * The fixed screen size keeps the layout, and so how many rows are attached at once, the same on
 * every run.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class MapSettingsFragmentTest {

    private fun host(columns: Int): RecyclerView {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = MapSettingsFragment.newInstance(columns)
        activity.supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commitNow()
        // commitNow attaches the view, but work posted to the paused main looper still waits;
        // idling it lets the RecyclerView lay out so findViewHolderForAdapterPosition can find
        // holders.
        shadowOf(Looper.getMainLooper()).idle()
        return fragment.requireView() as RecyclerView
    }

    /**
     * The !! makes a test fail at once when the position has no bound holder, such as a row that
     * is not laid out.
     */
    private fun row(list: RecyclerView, position: Int, id: Int): TextView =
        list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById(id)

    @Test
    fun listsTheElevenItemsByIdAndTitleInAGridWhenColumnsAreGiven() {
        val list = host(1)
        assertEquals(11, list.childCount)
        assertEquals("0", row(list, 0, R.id.item_number).text)
        assertEquals("导航测试", row(list, 0, R.id.content).text)
        assertEquals("10", row(list, 10, R.id.item_number).text)
        assertEquals("上车点测试", row(list, 10, R.id.content).text)
        // host(3) builds a second, separate activity, and only its layout manager's span count is
        // checked.
        assertEquals(3, (host(3).layoutManager as GridLayoutManager).spanCount)
    }

    @Test
    fun tappingItem2OpensTheTestScreenShowingItem2() {
        row(host(1), 2, R.id.content).performClick()
        // nextStartedActivity removes the oldest recorded start, so each read consumes one; the
        // item-9 test relies on it returning null when nothing was started.
        val intent: Intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(HLNaviTestActivity::class.java.name, intent.component!!.className)
        assertEquals(2, intent.getIntExtra("type", -1))
        val screen = Robolectric.buildActivity(HLNaviTestActivity::class.java, intent).setup().get()
        val text = (screen.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as TextView).text
        assertEquals("逆地理数据查看\n\nDetails about Item: 2\nMore details information here.\nMore details information here.", text)
    }

    @Test
    fun tappingItem9OnlyShowsComingSoon() {
        row(host(1), 9, R.id.content).performClick()
        assertEquals("拼命开发中... 马上就来", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }
}
