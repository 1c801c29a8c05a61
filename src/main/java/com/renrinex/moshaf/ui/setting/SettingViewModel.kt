/*
 * Passes settings reads and writes through to DataReporisitory, with extra work on changes. A
 * night-mode change clears the cached Constants.ayaBitmap, and a border change clears the stored
 * page calculations.
 */
package com.renrinex.moshaf.ui.setting

import androidx.hilt.lifecycle.ViewModelInject
import androidx.lifecycle.ViewModel
import com.renrinex.core.reporistory.DataReporisitory
import com.renrinex.core.utils.Constants

class SettingViewModel @ViewModelInject constructor(val dataRepo: DataReporisitory) : ViewModel() {



    fun changeNightMode(isChecked:Boolean){
        Constants.ayaBitmap = null
        dataRepo.changeNightMode(isChecked)
    }
    fun isNightMode():Boolean{
        return dataRepo.isNightMode()
    }

    fun isBorderEnabled():Boolean{
        return dataRepo.isBorderEnabled()
    }
    fun changeBorderState(state: Int) {
        dataRepo.changeBorderState(state)
        dataRepo.clearPageCalculations()
    }

}
