/*
 * Exercises the Quran reader under a fixed small-phone configuration. The tests cover swiping to a
 * page and reopening on it, settings that restart the reader, the page-number dialog, the sura and
 * juz index, sharing a page image and the first-launch guide. The pager holds pages in reverse
 * order, so page() turns the first visible adapter position back into a page number by subtracting
 * it from pagesCount. Private state such as the guide's bounds is read by reflection through
 * field().
 */
package com.renrinex.moshaf

import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
import android.widget.EditText
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.getkeepsafe.taptargetview.TapTargetView
import com.renrinex.core.utils.Constants
import com.renrinex.moshaf.AppRule.open
import com.renrinex.moshaf.AppRule.pageHolder
import com.renrinex.moshaf.AppRule.text
import com.renrinex.moshaf.AppRule.waitFor
import com.renrinex.moshaf.ui.moshaf.activity.quran.QuranActivity
import com.renrinex.moshaf.ui.setting.SettingActivity
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
class ReaderTest {

    private val quran = QuranActivity::class.java

    /**
     * Waits until the layout reports a visible item, since -1 means none yet. For example, with 6
     * pages and position 4 first visible, this returns page 2.
     */
    private fun page(r: QuranActivity) =
        r.viewModel.pagesCount - waitFor { r.pageLayout.findFirstVisibleItemPosition().takeIf { it >= 0 } }

    /**
     * Sends a down, two moves and an up (actions 0, 2, 2, 1) 10 ms apart, moving x by thirds
     * toward toX; when toX equals x this is a tap at one point.
     */
    private fun touch(v: View, x: Float, y: Float, toX: Float = x) {
        val t = SystemClock.uptimeMillis()
        for ((i, a) in listOf(0, 2, 2, 1).withIndex())
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, a, x + (toX - x) * i / 3, y, 0))
    }

    /**
     * Opens a settings screen without extras and clicks one of its switches.
     */
    private fun toggle(id: Int) = open(SettingActivity::class.java, Intent()).get().findViewById<View>(id).performClick()

    /**
     * Reads a private field by reflection, from the object's own class unless another class is
     * given.
     */
    private fun <T> field(o: Any?, name: String, c: Class<*> = o!!.javaClass) =
        c.getDeclaredField(name).apply { isAccessible = true }.get(o) as T

    private fun screenOn(r: QuranActivity) = r.window.attributes.flags and FLAG_KEEP_SCREEN_ON != 0

    @Test
    fun swipeSavesPage_newReaderReopensOnIt_screenOnPerSetting() {
        val r = AppRule.startApp().get()
        assertTrue(screenOn(r))
        // A drag from x 100 to 600 across the pager, starting on page 1, lands on page 2, and the
        // view model records that page's adapter position.
        touch(pageHolder(r, 1).itemView.parent as View, 100f, 900f, 600f)
        assertEquals(2, page(r))
        assertEquals(r.viewModel.pagesCount - 2, r.viewModel.lastPosition)
        toggle(R.id.setting_sw_lockscreen)
        // A new reader opened without extras reopens on the saved page 2, and keeps the screen on
        // no longer, since the switch was toggled.
        val again = open(quran, Intent(AppRule.app, quran)).get()
        assertEquals(Constants.getArabicOf(2), text(pageHolder(again, 2).pageView))
        assertEquals(2, page(again))
        assertFalse(screenOn(again))
    }

    @Test
    fun nightModeThenBorderChangedInSettings_onResumeRestartsReaderWithThem() {
        var c = AppRule.startApp()
        for (id in listOf(R.id.setting_sw_nightmode, R.id.setting_sw_border)) {
            // The setting is changed while the reader is stopped; on resume the reader finishes
            // and starts itself again, so the next round drives the new instance.
            c.pause().stop(); toggle(id); c.restart().resume()
            assertTrue(c.get().isFinishing)
            c = open(quran, AppRule.nextStarted(c.get()))
        }
        val h = pageHolder(c.get(), 1)
        // Night mode shows as a colour filter on the page image; with the border on, the scroll
        // view sits inside another container instead of directly in the item view.
        assertNotNull((h.quranPageView as ImageView).colorFilter)
        assertNotSame(h.itemView, h.itemView.findViewById<View>(R.id.QuranPage_ScrollQuranView).parent)
        // Pausing and resuming with no setting changed does not restart the reader.
        c.pause().resume()
        assertFalse(c.get().isFinishing)
    }

    @Test
    fun pageNumberOpensTransferDialog_pageInRangeScrollsThere_othersStay() {
        val r = AppRule.startApp().get()
        // Page 4 closes the dialog and scrolls there; 9, past the last page, closes it without
        // moving; 0 keeps it open. The reader stays on page 4 after each entry.
        for ((entry, open) in listOf("4" to false, "9" to false, "0" to true)) {
            pageHolder(r, page(r)).pageView.performClick()
            val d = ShadowDialog.getLatestDialog()
            d.findViewById<EditText>(R.id.transferpage_ed_page).setText(entry)
            d.findViewById<View>(R.id.transferpage_btn_go).performClick()
            assertEquals(open, d.isShowing)
            d.dismiss()
            assertEquals(4, page(r))
        }
    }

    @Test
    fun suraAndJuzLabelsOpenIndex_choiceScrollsToItsPage() {
        val r = AppRule.startApp().get()
        // Each entry gives the index row to scroll to, text that row must show and the page its
        // choice leads to; a target page of 3 selects the sura label, any other the juz label.
        for ((row, name, to) in listOf(Triple(19, "طه", 3), Triple(1, "الجزء الثاني", 2))) {
            val h = pageHolder(r, page(r))
            (if (to == 3) h.soraView else h.juzaView).performClick()
            // The index list gets its adapter only after the fragment loads, so the test waits for
            // it.
            val list = waitFor {
                r.supportFragmentManager.findFragmentByTag("FahresFragment")?.view
                    ?.findViewById<RecyclerView>(R.id.fahres_rc_list)?.takeIf { it.adapter != null }
            }
            list.scrollToPosition(row)
            // Scrolling only requests a position; the holder exists after a layout pass, which
            // waitFor brings about by idling the looper.
            val item = waitFor { list.findViewHolderForAdapterPosition(row) }.itemView
            assertTrue(ArrayList<View>().also { item.findViewsWithText(it, name, 1) }.isNotEmpty())
            item.performClick()
            assertEquals(to, page(r))
        }
    }

    @Test
    fun pageServicesShareStartsChooserWithPageImage() {
        val r = AppRule.startApp().get()
        r.gestureCallBack.onSingleTap()
        val sheet = waitFor { r.supportFragmentManager.findFragmentByTag("PageServiceFragment") }
        sheet.requireView().findViewById<View>(R.id.pageservice_btn_share).performClick()
        val chooser = AppRule.nextStarted(r)
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the share intent, whose stream URI must open through the content
        // resolver to non-empty bytes.
        val uri = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertTrue(r.contentResolver.openInputStream(uri)!!.readBytes().isNotEmpty())
    }

    /**
     * Returns the guide step now taking touches: a TapTargetView attached to the decor view whose
     * isInteractable is true.
     */
    private fun guide(r: QuranActivity) = (r.window.decorView as ViewGroup).let { d ->
        (0 until d.childCount).map { d.getChildAt(it) }.filterIsInstance<TapTargetView>()
            .firstOrNull { field<Boolean>(it, "isInteractable") }
    }

    @Test
    fun guideRunsJuzSuraPageOnFirstLaunch_keySavedAtItsEndStopsIt() {
        val r = AppRule.startApp().get()
        val h = pageHolder(r, 1)
        // Only the sura key is checked, and it must stay unsaved until the third step ends.
        val key = r.guideLinesHelper.SURA_KEY
        for (v in listOf(h.juzaView, h.soraView, h.pageView)) {
            assertFalse(r.guideLinesHelper.isGuideLineShowed(key))
            val g = waitFor { guide(r) }
            val b = field<Rect>(g, "targetBounds")
            // Each step's target centre lies inside the label it points at: the juz label first,
            // then the sura label, then the page label.
            assertTrue(Rect().also { v.getGlobalVisibleRect(it) }.contains(b.centerX(), b.centerY()))
            // Tapping the target's centre ends this step, so the loop's next waitFor finds the
            // next one.
            touch(g, b.exactCenterX(), b.exactCenterY())
        }
        waitFor { r.guideLinesHelper.isGuideLineShowed(key).takeIf { it } }
        val again = open(quran, Intent(AppRule.app, quran)).get()
        // A second reader finds the key saved and shows no guide within one second; waitFor then
        // throws on timeout, which runCatching turns into null.
        assertNull(runCatching { waitFor(1) { guide(again) } }.getOrNull())
    }
}
