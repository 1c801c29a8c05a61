/*
 * Tafser library checks: the library is opened from the reader either through the page services
 * sheet (one tap) or by tapping an aya twice, and must land on the pressed page. The second test
 * drives the book sheet through download, choice and deletion, checking both the rows shown and
 * what TafserDataSource returns for aya 1. rows() forces layout on a list and gives all of its row
 * views only once every position is bound; page() finds the row list inside one page of the pages
 * list; tap() presses the reader and builds LibraryActivity from the intent it started.
 */
package com.renrinex.tafser

import android.os.Looper.getMainLooper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.renrinex.core.db.manager.tafser.TafserDataSource
import com.renrinex.moshaf.AppRule
import com.renrinex.moshaf.AppRule.app
import com.renrinex.moshaf.AppRule.waitFor
import com.renrinex.moshaf.ui.moshaf.activity.quran.QuranActivity
import com.renrinex.tafser.activity.LibraryActivity
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LibraryTest {
    /**
     * Gives a complete list or keeps waitFor polling; it never returns part of the rows.
     */
    fun rows(rc: RecyclerView) = waitFor {
        rc.measure(0, 0); rc.layout(0, 0, 1080, 9000)
        // The labelled return leaves the whole waitFor lambda with null as soon as one position
        // has no holder yet; an empty adapter also gives null, so an empty list never counts as
        // ready.
        List(rc.adapter?.itemCount ?: 0) { rc.findViewHolderForAdapterPosition(it)?.itemView ?: return@waitFor null }.ifEmpty { null }
    }.also { shadowOf(getMainLooper()).idle() }

    /**
     * Pages are stored from the end: page p sits at adapter position pagesCount - p, so page 1 is
     * the last position and page 2 the one before it.
     */
    fun page(l: LibraryActivity, page: Int) = rows(waitFor {
        l.findViewById<RecyclerView>(R.id.library_rc_pages).findViewHolderForAdapterPosition(l.viewModel.pagesCount - page)
    }.itemView.findViewById(R.id.tafserpage_rc_items))

    fun t(v: View, id: Int) = AppRule.text(v.findViewById(id))

    /** Taps the reader's page [n] times, opens the library. */
    fun tap(r: QuranActivity, page: Int, y: Int, n: Int): ActivityController<LibraryActivity> {
        AppRule.press(r, page, y, n)
        // A single tap shows the page services sheet, whose library button opens the library; with
        // two taps the library opens without it.
        if (n == 1) waitFor { r.supportFragmentManager.fragments.lastOrNull()?.view?.findViewById<View>(R.id.pageservice_btn_library) }.performClick()
        return AppRule.open(LibraryActivity::class.java, AppRule.nextStarted(r))
    }

    @Test
    fun libraryOpensAtThePageFromPageServicesAndFromAnAya() {
        val r = AppRule.startApp().get()
        // One tap at the top of page 1, through the page services sheet.
        val l = tap(r, 1, 0, 1).get()
        // Pages right to left as in the reader (LTR whatever the language), not by the locale
        assertEquals(View.LAYOUT_DIRECTION_LTR, l.findViewById<View>(R.id.library_rc_pages).layoutDirection)
        // Row 0 is the sura header, so aya n of the page is row n.
        val rows = page(l, 1)
        assertTrue(rows[0].findViewById<View>(R.id.libraryitemview_rl_sura).isShown)
        assertEquals("الفاتحة", t(rows[0], R.id.libraryitemview_txt_suraname))
        // The row shows the aya's diacritised text without its last character, trimmed.
        assertEquals(l.viewModel.dataRepo.getAyaByID(2)!!.ayaDiac!!.dropLast(1).trim(), t(rows[2], R.id.libraryitemview_txt_ayat))
        assertTrue(t(rows[2], R.id.libraryitemview_txt_text).contains("Moyser sample text for aya 2 of sura 1"))
        // Two taps at height 142 on page 2 open a new library on page 2, whose first row is the
        // header of sura 2.
        assertEquals("البقرة", t(page(tap(r, 2, 142, 2).get(), 2)[0], R.id.libraryitemview_txt_suraname))
    }

    @Test
    fun bookSheetDownloadsChoosesAndDeletesABook() {
        // Downloading a book needs the file server.
        AppRule.startFileServer()
        val c = tap(AppRule.startApp().get(), 1, 0, 1)
        var l = c.get()
        // Re-reads the sheet's rows on each call, since its list is rebound after a download or
        // deletion.
        val sheet = { rows(waitFor { l.supportFragmentManager.fragments.lastOrNull()?.view?.findViewById<RecyclerView>(R.id.tafserbooksfg_rc_books) }) }
        val books = l.findViewById<View>(R.id.library_btn_books)
        books.performClick()
        var rows = sheet()
        val conf = l.viewModel.dataRepo.getTafserbooks()
        // The sheet lists the repository's books in the same order.
        assertEquals(conf.map { it.name }, rows.map { t(it, R.id.tafserbookitem_txt_bookname) })
        val del = { i: Int -> rows[i].findViewById<View>(R.id.tafserbookitem_btn_delete).isShown }
        // Only the first book shows a delete button; the second is not downloaded yet.
        assertTrue(del(0) && !del(1))
        // Reads rows when called, so after rows is reassigned it clicks in the fresh list.
        val saadi = { id: Int -> rows[1].findViewById<View>(id).performClick() }
        saadi(R.id.tafserbookitem_txt_bookname)
        // Choosing a book that is not downloaded only shows a toast.
        assertEquals(l.getString(R.string.tafser_download_first), ShadowToast.getTextOfLatestToast())
        saadi(R.id.tafserbookitem_btn_download)
        // The download has finished once the rebound second row shows its delete button.
        waitFor { rows = sheet(); del(1).takeIf { it } }
        saadi(R.id.tafserbookitem_txt_bookname)
        // Once chosen, the second book's text is shown for aya 1, which is row 1 of page 1.
        assertTrue(t(page(l, 1)[1], R.id.libraryitemview_txt_text).contains("Saadi sample text for aya 1 of sura 1"))
        // Queries the data source directly, without the screen, for the text of aya 1.
        val aya1 = { TafserDataSource().getTafserOfAya(app, 1).blockingFirst().itemText }
        assertTrue(aya1().contains("Saadi"))
        books.performClick()
        rows = sheet()
        saadi(R.id.tafserbookitem_btn_delete)
        // Deleting the chosen book removes its database file and its delete button.
        assertFalse(app.getDatabasePath(conf[1].fileName).exists() || del(1))
        // With that book gone, aya 1 falls back to the first book's text.
        assertTrue(aya1().contains("Moyser"))
        // The bundled book deleted too: no tafser for the aya sheet or the next page bound
        rows[0].findViewById<View>(R.id.tafserbookitem_btn_delete).performClick()
        assertTrue(TafserDataSource().getTafserOfAya(app, 1).isEmpty.blockingGet())
        val pages = l.findViewById<RecyclerView>(R.id.library_rc_pages)
        // Page 2 is bound only after the deletion, so its empty list shows what a newly bound page
        // gets.
        pages.scrollToPosition(l.viewModel.pagesCount - 2)
        waitFor { (pages.findViewHolderForAdapterPosition(l.viewModel.pagesCount - 2)?.itemView
            ?.findViewById<RecyclerView>(R.id.tafserpage_rc_items)?.adapter?.itemCount == 0).takeIf { it } }
        rows[0].findViewById<View>(R.id.tafserbookitem_btn_download).performClick()
        // Downloading the first book again brings back its delete button.
        waitFor { rows = sheet(); del(0).takeIf { it } }
        assertTrue(aya1().contains("Moyser"))
        // Shown when the screen is re-created (a rotation), the sheet has lost its caller and closes
        l = c.recreate().get()
        // Waits until the re-created activity has closed every fragment view.
        waitFor { l.supportFragmentManager.fragments.none { it.view != null }.takeIf { it } }
        l.findViewById<View>(R.id.library_btn_books).performClick()
        // The books button of the new activity still opens a sheet listing every book.
        assertEquals(conf.size, sheet().size)
    }
}
