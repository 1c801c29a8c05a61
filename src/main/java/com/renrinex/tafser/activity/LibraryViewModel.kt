/*
 * Supplies LibraryActivity with the page count, the theme and, for each page, its tafser entries
 * and its sora and juza names. The entries come from a lazily made TafserDataSource, each paired
 * with its aya looked up through DataReporisitory.
 */
package com.renrinex.tafser.activity

import android.content.Context

import androidx.hilt.lifecycle.ViewModelInject
import androidx.lifecycle.ViewModel

import com.renrinex.core.api.data.Theme
import com.renrinex.core.bean.tafser.AyaAndTafser
import com.renrinex.core.db.manager.tafser.TafserDataSource
import com.renrinex.core.reporistory.DataReporisitory

/**
 * Pages map to adapter positions as in the reader: position = pagesCount - page.
 */
class LibraryViewModel @ViewModelInject constructor(val dataRepo: DataReporisitory) : ViewModel() {
    val tafserDataSource: TafserDataSource by lazy {
        TafserDataSource()
    }

    val pagesCount: Int = dataRepo.getPagesCount()

    val theme: Theme = dataRepo.userConfigration.userConfigration.theme

    /**
     * Both directions use the same subtraction, so the mapping is its own inverse: with pagesCount
     * 10, page 1 is position 9, position 9 is page 1, and page 10 is position 0.
     */
    fun getPageOfPosition(position: Int): Int {
        return pagesCount - position
    }

    fun getPositionOfPage(page: Int): Int {
        return pagesCount - page
    }

    /**
     * The selected book's entries of the page, each with its aya when it has one.
     */
    fun getTafserOfPage(context: Context, page: Int): List<AyaAndTafser> {
        return tafserDataSource.getTafserOfPage(context, page).map { (ayaId, tafser) ->
            AyaAndTafser(tafser, if (ayaId == null) null else dataRepo.getAyaByID(ayaId))
        }
    }

    fun getSoraName(page: Int): String {
        return dataRepo.getSoraByPage(page)?.name ?: ""
    }

    fun getJuzaName(page: Int): String {
        return dataRepo.getJuzaOfPage(page)?.juzaName ?: ""
    }
}
