package com.renrinex.player.fragments.repeat

import android.graphics.Color
import androidx.hilt.lifecycle.ViewModelInject
import androidx.lifecycle.ViewModel
import com.renrinex.core.reporistory.DataReporisitory

class RepeatViewModel @ViewModelInject constructor(val dataRepo: DataReporisitory) : ViewModel() {
    private lateinit var repeat: RepeatEnum

    fun setRepeat(repeat: RepeatEnum) {
        this.repeat = repeat
    }

    fun getPrimaryColor(): String {
        return dataRepo.getPrimaryColor()
    }

    /**
     * The stored count of this repeat type is drawn in the primary colour, the other counts in the
     * secondary colour.
     */
    fun getColor(value: Int): Int {
        val stored = if (repeat == RepeatEnum.RepeatAyat) dataRepo.getRepeatOfAya() else dataRepo.getRepeatOfRange()
        return Color.parseColor(if (value == stored) dataRepo.getPrimaryColor() else dataRepo.getSecondaryColor())
    }
}
