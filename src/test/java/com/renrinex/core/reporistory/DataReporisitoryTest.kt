/*
 * Checks the repository that the reader's view model holds against the small bundled data set. The
 * first test covers counts, aya lookups by id, sura and page, the fallbacks for a page without
 * ayat, and search through SearchViewModel. The second covers what the repository stores for the
 * user: bookmarks, the fasel page, search history, display and repeat settings, the active reciter
 * and the tafser books. Each test gets its repository by starting the app anew through
 * AppRule.startApp.
 */
package com.renrinex.core.reporistory

import com.renrinex.core.bean.compositebeans.SearchResultWithNumber
import com.renrinex.core.bean.quran.Aya
import com.renrinex.core.bean.quran.Sora
import com.renrinex.moshaf.AppRule
import com.renrinex.moshaf.ui.moshaf.activity.search.SearchViewModel
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** DataReporisitory as the reader's injected view model holds it, over the copied bundled data. */
@RunWith(RobolectricTestRunner::class)
class DataReporisitoryTest {

    private fun repo() = AppRule.startApp().get().viewModel.dataRepo

    @Test
    fun answersFromBundledData() {
        val r = repo()
        // The bundled data is small: 114 suras and 30 ajza but only 6 pages, so page 7 below lies
        // past the end.
        assertEquals(listOf(114, 30, 6), listOf(r.getAllSuras().blockingFirst().size, r.getAllAjza().blockingFirst().size, r.getPagesCount()))
        // Aya id 20 carries sura 5, aya 2 and page 2; the next line finds id 20 again from the
        // pair 2, 5.
        val aya = r.getAyaByID(20)!!
        assertEquals(listOf(5, 2, 2), listOf(aya.soraNum, aya.ayaNum, aya.pageNum))
        assertEquals(20, r.getAyaBySora(2, 5)!!.id)
        assertEquals(41, r.getFirstAyaInPage(3)!!.id)
        assertEquals(19, r.getSoraByPage(3)!!.id)
        // a page without ayat: no first aya, sura and juz fall back to the first
        assertNull(r.getFirstAyaInPage(7))
        assertEquals(1 to 1, r.getSoraByPage(7)!!.id to r.getJuzaOfPage(7)!!.id)

        val search = SearchViewModel(r)
        // The query has doubled and surrounding spaces, and the expected sura hit shows that this
        // spacing does not stop the match.
        search.searchWithWord(" آل  عمران ")
        val hits = search.quranSearchResults.value!!
        // The sura hit comes first in the results, followed by the matching ayat, both from sura 3
        // here.
        assertEquals(3, (hits[0] as Sora).id)
        assertEquals(listOf(3, 3), hits.drop(1).map { (it as Aya).soraNum })
        // A query made of an Arabic-Indic digit yields a single SearchResultWithNumber, carrying
        // the number 3, sura 3 and juz 3.
        search.searchWithWord("٣")
        val n = search.quranSearchResults.value!!.single() as SearchResultWithNumber
        assertEquals(listOf(3, 3, 3), listOf(n.number, n.sora!!.id, n.juza!!.id))
        // assertSame checks that the earlier result object is still in place, not that an equal
        // new one was posted.
        search.searchWithWord("7") // past the last page: nothing new
        assertSame(n, search.quranSearchResults.value!!.single())
    }

    @Test
    fun keepsUserChoices() {
        val r = repo()
        // The repeated 9 neither adds a second entry nor removes the first, and the entries stay
        // in the order first given.
        listOf(9, 20, 9).forEach { r.changeBookmarkPosition(it) }
        assertEquals(listOf(9, 20), r.getAyaByIDs(r.getBookmarkPositions()).map { it.id })
        r.removeBookmark(9)
        assertEquals(listOf(20), r.getAyaByIDs(r.getBookmarkPositions()).map { it.id })
        r.changeFaselPosition(4)
        assertTrue(r.isFasel(4) && !r.isFasel(3))

        // A new install has no history at all: null, not an empty list.
        assertNull(r.getSearchHistory())
        // The repeated word is kept only once; the stored list can hold blank entries, hence the
        // filter.
        listOf("نور", "ال", "نور").forEach { r.saveWordToSearchHistory(it) }
        assertEquals(listOf("نور", "ال"), r.getSearchHistory()!!.filter { it.isNotEmpty() })
        r.removeSearchWord("نور")
        assertEquals(listOf("ال"), r.getSearchHistory()!!.filter { it.isNotEmpty() })
        assertEquals(listOf("ال", ""), r.getSearchHistory()) // no blank entry written back

        // Night mode and the border start off, and both repeat counts start at 1.
        assertFalse(r.isNightMode() || r.isBorderEnabled())
        r.changeNightMode(true); r.changeBorderState(1)
        assertTrue(r.isNightMode() && r.isBorderEnabled())
        assertEquals(1 to 1, r.getRepeatOfAya() to r.getRepeatOfRange())
        r.saveRepeatOfAya(3); r.saveRepeatOfRange(5)
        assertEquals(3 to 5, r.getRepeatOfAya() to r.getRepeatOfRange())

        // The first reciter is the active one until another is saved.
        val reciters = r.getReciters()!!
        assertEquals(reciters[0], r.getActiveReader())
        r.saveSelectedReciter(reciters[1])
        assertEquals(reciters[1], r.getActiveReader())
        // The two tafser databases are listed in this order.
        assertEquals(listOf("Moyser.db", "Saadi.db"), r.getTafserbooks().map { it.fileName })
    }
}
