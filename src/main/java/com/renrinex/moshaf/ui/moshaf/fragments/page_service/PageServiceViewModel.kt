/*
 * Wraps the repository's single stored mark position; a page counts as marked only when it equals
 * that position.
 */
package com.renrinex.moshaf.ui.moshaf.fragments.page_service

import androidx.hilt.lifecycle.ViewModelInject
import androidx.lifecycle.ViewModel

import com.renrinex.core.reporistory.DataReporisitory

class PageServiceViewModel @ViewModelInject constructor(val dataRepo: DataReporisitory) : ViewModel() {
    fun isFasel(page: Int)  = page ==  dataRepo.getFaselPosition()

    fun changeFaselPosition(page: Int)  {
         dataRepo.changeFaselPosition(page)
    }

}
