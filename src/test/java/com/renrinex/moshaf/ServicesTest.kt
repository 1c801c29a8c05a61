/*
 * Tests what a reader page leads to. Pressing an aya opens its services sheet and lights its
 * rectangles, and a tap on the page opens the page-services sheet with the fasel, settings and
 * inline search. The search screen leads back to the reader at a picked aya. start() opens a new
 * app for each test; c and r hold the reader, and r is replaced whenever the activity is recreated
 * or reopened, so repo reads through the current one. Touches pass through the page image's own
 * touch handling, and lit() reads the highlighted rectangles by reflection.
 */
package com.renrinex.moshaf

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import androidx.recyclerview.widget.RecyclerView
import com.renrinex.core.bean.rectangle.AyaRectangle
import com.renrinex.core.utils.Constants
import com.renrinex.moshaf.AppRule.waitFor
import com.renrinex.moshaf.R.id.*
import com.renrinex.moshaf.ui.moshaf.activity.quran.QuranActivity
import com.renrinex.moshaf.ui.moshaf.activity.search.SearchActivity
import com.renrinex.moshaf.ui.moshaf.customview.ui.QuranPageImageView
import com.renrinex.moshaf.ui.moshaf.fragments.aya_service.AyaServicesFragment
import com.renrinex.moshaf.ui.moshaf.fragments.page_service.PageServiceFragment
import com.renrinex.moshaf.ui.setting.SettingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
class ServicesTest {
    val word = "البقرة" // sample data: 1 sura hit (2), 6 aya hits
    val f1 = "الفاتحة"
    lateinit var c: ActivityController<QuranActivity>
    lateinit var r: QuranActivity
    val repo get() = r.viewModel.dataRepo
    @Before fun start() { c = AppRule.startApp(); r = c.get() }

    /** Presses page 1 at height y of its 1000x1600 image, centre x, through its touch handling. */
    fun press(y: Int, tap: Int): View {
        // The image is scaled by s and centred vertically when the view is taller than the scaled
        // page, so image height y maps to y * s plus half the spare height. For example, s of 0.5
        // in a view 1000 high puts y 50 at 25 + (1000 - 800) / 2 = 125.
        val v = AppRule.pageHolder(r, 1).quranPageView as QuranPageImageView
        val s = waitFor { v.scale.takeIf { it > 0 && v.width > 0 } }
        val t = SystemClock.uptimeMillis()
        // Actions run from 0 to tap: tap 0 sends only a down, held as a long press, while tap 1
        // sends a down and then an up 50 ms later, a tap.
        for (a in 0..tap)
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50L * a, a, v.width / 2f, y * s + maxOf(0f, (v.height - 1600 * s) / 2), 0))
        return v
    }

    /** (aya, sura) of the rectangles lit on a page, once some are. */
    fun lit(v: View) = waitFor {
        (QuranPageImageView::class.java.getDeclaredField("highlightedRectangles").apply { isAccessible = true }
            .get(v) as List<*>).map { (it as AyaRectangle).ayaId to it.suraId }.ifEmpty { null }
    }

    /**
     * Picks the first fragment of type F that has its view, waiting because the sheets attach
     * later.
     */
    inline fun <reified F> sheet(): F = waitFor { r.supportFragmentManager.fragments.firstOrNull { it is F && it.view != null } as F? }
    /**
     * A tap near the top of page 1 opens page services.
     */
    fun services(): PageServiceFragment { press(50, 1); return sheet() }
    /**
     * Turns on inline search inside page services and returns the sheet's root view.
     */
    fun search() = services().requireView().also { it.click(pageservice_btn_enablesearch) }
    fun View.t(id: Int) = AppRule.text(findViewById(id))
    fun View.click(id: Int) = findViewById<View>(id).performClick()
    fun View.type(s: String) = findViewById<EditText>(pageservice_ed_text).setText(s)
    fun View.icon(id: Int) = shadowOf(findViewById<ImageButton>(id).drawable).createdFromResId
    /**
     * Laying out 9000 high gives every row room on screen, since findViewHolderForAdapterPosition
     * has no holder for a row that is not laid out.
     */
    fun View.rows(id: Int = pageservice_rc_results): List<View> {
        val l = findViewById<RecyclerView>(id)
        l.measure(0, 0); l.layout(0, 0, 1080, 9000)
        return (0 until l.adapter!!.itemCount).map { l.findViewHolderForAdapterPosition(it)!!.itemView }
    }

    @Test
    fun ayaPressOpensAyaSheet_bookmarkToggles_shareStartsChooser() {
        val page = press(712, 0) // band 3 of page 1: aya 3 of sura 1 (id 3)
        val s = sheet<AyaServicesFragment>().requireView()
        // Exactly one aya is lit: aya 3 of sura 1.
        assertEquals(listOf(3 to 1), lit(page))
        assertEquals("٣", s.t(ayaservice_txt_ayano))
        // The tafser text arrives separately, so the test waits for text naming that aya.
        waitFor { s.t(ayaservice_txt_tafser).takeIf { "aya 3 of sura 1," in it } }
        // Two clicks turn the bookmark on and then off, and the icon follows each change.
        for ((on, icon) in listOf(true to R.drawable.ic_favourite_on, false to R.drawable.ic_favourite)) {
            s.click(ayaservice_btn_bookmark)
            assertEquals(on to icon, repo.isBookmark(3) to s.icon(ayaservice_btn_bookmark))
        }
        s.click(ayaservice_btn_share)
        assertEquals(Intent.ACTION_CHOOSER, AppRule.nextStarted(r).action)
        // Shown again when the screen is re-created (a rotation): the sheet has lost its caller and closes
        press(712, 0)
        sheet<AyaServicesFragment>()
        r = c.recreate().get()
        waitFor { r.supportFragmentManager.fragments.none { it is AyaServicesFragment }.takeIf { it } }
        // In the recreated reader, a new press lights the same aya again.
        assertEquals(listOf(3 to 1), lit(press(712, 0)))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun ayaUnderSuraHeaderShowsItsHighlight() {
        AppRule.press(r, 3, 197, 0) // aya 1 of sura 20 (60, 184, 880, 27), under sura 20's header band
        val v = AppRule.pageHolder(r, 3).quranPageView as QuranPageImageView
        assertEquals(listOf(1 to 20), lit(v))
        fun pixel() = Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888).also { v.draw(Canvas(it)) }
            .getPixel((800 * v.scale + maxOf(0f, (v.width - 1000 * v.scale) / 2)).toInt(),
                (205 * v.scale + maxOf(0f, (v.height - 1600 * v.scale) / 2)).toInt())
        // The pixel at image point (800, 205) lies inside aya 1's rectangle, which spans x 60 to
        // 940 and y 184 to 211. It is sampled with the highlight and again after clearing it, and
        // the two must differ.
        val on = pixel()
        v.drawRectangles(emptyList())
        assertNotEquals(pixel(), on)
    }

    @Test
    fun tapOpensPageServices_faselToggles_settingsToReader() {
        val s = services().requireView()
        // The sheet names page 1 and its sura.
        assertEquals(r.getString(R.string.page) + " 1", s.t(pageservice_txt_page))
        assertEquals(f1, s.t(pageservice_txt_sura))
        // The sheet's bookmark button toggles the fasel: first to page 1, then back to -1, with
        // the icon following each change.
        for ((at, icon) in listOf(1 to R.drawable.ic_bokmark_on, -1 to R.drawable.ic_bokmark)) {
            s.click(pageservice_btn_bookmark)
            assertEquals(at to icon, repo.getFaselPosition() to s.icon(pageservice_btn_bookmark))
        }
        s.click(pageservice_btn_setting)
        assertEquals(SettingActivity::class.java.name, AppRule.nextStarted(r).component!!.className)
    }

    @Test
    fun inlineSearch_numbersAndWords_pickHighlightsAndIsSaved() {
        val s = search()
        // A bare number gives one page result: page 2, with its sura and juz.
        s.type("2")
        val c = s.rows().single()
        assertEquals(listOf(r.getString(R.string.page) + " 2", word, "الجزء الثاني"),
            listOf(pagesearchresult_txt_page, pagesearchresult_txt_sora, pagesearchresult_txt_juza).map { c.t(it) })
        s.type(word)
        val rows = s.rows()
        // Seven rows come back for one sura hit and six aya hits; the first row carries the sura
        // count and the second the aya count.
        assertEquals(7, rows.size)
        assertEquals(r.getString(R.string.no_of_suras) + "  1", rows[0].t(sorasearchresult_txt_noofsoras))
        assertEquals(r.getString(R.string.services_no_of_ayat) + "  6", rows[1].t(ayasearchresult_txt_noofayat))
        rows[3].click(ayasearchresult_lnr_parent) // aya 3 of sura 2, on page 2
        // Picking the row lights that aya on page 2, and the word becomes the first entry of the
        // search history.
        assertEquals(listOf(3 to 2), lit(AppRule.pageHolder(r, 2).quranPageView))
        assertEquals(word, repo.getSearchHistory()!![0])
    }

    @Test
    fun historyWordIsRemovedAndPicked() {
        // Saved in this order, the two words come back in the same order.
        for (w in listOf(word, f1)) repo.saveWordToSearchHistory(w)
        val s = search()
        fun words() = s.rows().map { it.t(searchhistory_txt_word) }
        assertEquals(listOf(word, f1), words())
        // Removing the second row drops f1; picking the first row then fills the search box with
        // its word.
        s.rows()[1].click(searchhistory_btn_remove)
        assertEquals(listOf(word), words())
        s.rows()[0].click(searchhistory_lnr_parent)
        assertEquals(word, s.t(pageservice_ed_text))
    }

    @Test
    fun blankSearchTextShowsHistory() {
        repo.saveWordToSearchHistory(word)
        val s = search()
        // Text made only of spaces counts as empty, so the history shows again in place of the
        // results.
        s.type(word); s.type("  ")
        assertEquals(listOf(word), s.rows().map { it.t(searchhistory_txt_word) })
    }

    @Test
    fun searchScreenOpensReaderAtPickedAya() {
        services().iSelection.onSelect(Constants.searchService) // no sheet button sends it
        val a = AppRule.open(SearchActivity::class.java, AppRule.nextStarted(r)).get()
        a.findViewById<EditText>(search_ed_text).setText(word)
        // Row 3 is again aya 3 of sura 2; picking it starts the reader, which then lights that aya
        // on page 2.
        a.window.decorView.rows(search_rc_results)[3].click(ayasearchresult_lnr_parent)
        val i = AppRule.nextStarted(a)
        assertEquals(QuranActivity::class.java.name, i.component!!.className)
        r = AppRule.open(QuranActivity::class.java, i).get()
        assertEquals(listOf(3 to 2), lit(AppRule.pageHolder(r, 2).quranPageView))
    }
}
