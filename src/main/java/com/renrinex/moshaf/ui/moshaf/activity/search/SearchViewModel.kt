/*
 * Backs the search screen: it publishes either the saved search history or the results of a query
 * through one LiveData, and turns a chosen result into an aya or an opened reader page. A query
 * made only of digits becomes a single page/sora/juza row. Any other text becomes sora matches
 * followed by aya matches, and the start indices and sizes recorded with them let the list find
 * where each group begins. Selecting a result saves the query word to history before the result is
 * resolved.
 */
package com.renrinex.moshaf.ui.moshaf.activity.search

import androidx.hilt.lifecycle.ViewModelInject
import android.content.Context
import android.content.Intent

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.renrinex.core.bean.compositebeans.SearchResultWithNumber
import com.renrinex.core.bean.quran.Aya
import com.renrinex.core.bean.quran.Juza
import com.renrinex.core.bean.quran.Sora
import com.renrinex.core.reporistory.DataReporisitory
import com.renrinex.core.utils.Constants
import com.renrinex.core.utils.TextUtils
import com.renrinex.moshaf.ui.moshaf.activity.quran.QuranActivity

import kotlinx.coroutines.launch

class SearchViewModel @ViewModelInject constructor(val dataRepo: DataReporisitory) : ViewModel() {
    /**
     * Holds either history strings or mixed result rows (SearchResultWithNumber, Sora, Aya). It is
     * set directly, because viewModelScope launches on the main thread.
     */
    var quranSearchResults = MutableLiveData<List<Any>?>()

    private var soraStartIndex: Int = 0
    private var ayaStartIndex: Int = 0

    var ayatSize: Int = 0
        private set
    var soraSize: Int = 0
        private set

    fun retrieveHistory() {
        // Entries whose trimmed length is 1 or less are dropped, so a single letter is never
        // listed; a null history is posted as null.
        quranSearchResults.value = dataRepo.getSearchHistory()?.filter { it.trim().length > 1 }
    }

    fun removeSearchWord(historyWord: String) {
        dataRepo.removeSearchWord(historyWord)
        retrieveHistory()
    }

    /**
     * Empty filtered input posts nothing, and neither does a number outside 1..page count, so the
     * previous results stay on screen in both cases.
     */
    fun searchWithWord(word: String) {
        viewModelScope.launch {
            val result = ArrayList<Any>()
            val wordFiltered = TextUtils.getWordFiltered(word)

            if (wordFiltered.isNotEmpty()) {
                if (TextUtils.isNumber(wordFiltered)) {
                    // Example: input 7 gives a row with page 7, sora 7 and juza 7; input 45 gives
                    // sora 45 but no juza; above 114 the row carries only the page number.
                    if (wordFiltered.toInt() > 0 && wordFiltered.toInt() <= dataRepo.getPagesCount()) {
                        result.add(
                            SearchResultWithNumber(
                                wordFiltered.toInt(),
                                if (wordFiltered.toInt() > 0 && wordFiltered.toInt() <= 114)
                                    dataRepo.getSoraById(wordFiltered.toInt()) else null,
                                if (wordFiltered.toInt() > 0 && wordFiltered.toInt() <= 30)
                                    dataRepo.getJozaById(wordFiltered.toInt()) else null
                            )
                        )
                        quranSearchResults.value = result
                    }
                } else {
                    val filterWord = TextUtils.filterSearchTxt(wordFiltered)

                    val soraResults = dataRepo.searchSoraWithWord(filterWord).orEmpty()
                    // -1 marks that there are no sora rows, so no list position can match it.
                    soraStartIndex = if (soraResults.size > 0) 0 else -1
                    soraSize = soraResults.size
                    result.addAll(soraResults)

                    val ayaResults = dataRepo.searchAyatWithWord(filterWord).orEmpty()
                    // Ayat come after the soras in the list, so 3 sora matches and 10 ayat give
                    // sora start 0 and aya start 3; with no ayat the index falls back to 0 and
                    // ayatSize is 0.
                    ayaStartIndex = if (ayaResults.size > 0) soraResults.size else 0
                    ayatSize = ayaResults.size

                    result.addAll(ayaResults)
                    quranSearchResults.value = result
                }
            }
        }

    }

    /**
     * Maps a result row to the aya it points at: a sora to its first aya, a juza to its stored aya
     * number, and a page number to that page's first aya. A missing juza or page aya throws
     * NullPointerException, while a sora lookup may return null and an unknown type yields null.
     */
    fun getAya(ob: Any, context: Context, word: String): Aya? {
        dataRepo.saveWordToSearchHistory(word)
        return when (ob) {
            is Aya -> ob
            is Sora -> dataRepo.getAyaBySora(1, ob.id)
            is Juza -> dataRepo.getAyaByID(ob.ayaNo) ?: throw NullPointerException()
            is Int -> dataRepo.getFirstAyaInPage(ob) ?: throw NullPointerException()
            else -> null
        }
    }


    fun openQuranWithPage(ob: Any, context: Context, word: String) {
        dataRepo.saveWordToSearchHistory(word)
        val intent = Intent(context, QuranActivity::class.java)
        intent.putExtra(Constants.openForView, 1)

        // Resolves the row the same way as getAya; a null aya sends both the page and aya extras
        // as null.
        val aya: Aya? = when (ob) {
            is Aya -> ob
            is Sora -> dataRepo.getAyaBySora(1, ob.id)
            is Juza -> dataRepo.getAyaByID(ob.ayaNo) ?: throw NullPointerException()
            is Int -> dataRepo.getFirstAyaInPage(ob) ?: throw NullPointerException()
            else -> null
        }

        intent.putExtra(Constants.PAGE_NUMBER_EXTRA, aya?.pageNum)
        intent.putExtra(Constants.aya, aya)
        // The reader gets no back-stack entry and is kept out of recents, so leaving it does not
        // return to it.
        intent.flags = Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
        context.startActivity(intent)
    }

    fun isFasel(page: Int): Boolean {
        return page == dataRepo.getFaselPosition()
    }

    /**
     * Toggles the marker: choosing the page that already holds it clears it with -1, and any other
     * page moves the marker there.
     */
    fun changeFaselPosition(page: Int) {
        if (isFasel(page))
            dataRepo.changeFaselPosition(-1)
        else
            dataRepo.changeFaselPosition(page)
    }

    /**
     * Replaces the LiveData object instead of clearing its value. Observers of the old instance
     * get no further updates, so the screen must observe the new one.
     */
    fun resetResults() {
        quranSearchResults = MutableLiveData()
    }

    fun getStartSoraPosition() = soraStartIndex

    fun getStartAyaPosition() = ayaStartIndex

    fun getSoraOfPage(page: Int): Sora? {
        return dataRepo.getSoraByPage(page)
    }
}
