/*
 * Holds the reciters list and the title color for the reciters sheet, both read from the injected
 * repository.
 */
package com.renrinex.player.fragments.readers

import android.graphics.Color
import androidx.hilt.lifecycle.ViewModelInject
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.renrinex.core.api.data.Reciters
import com.renrinex.core.reporistory.DataReporisitory

class RecitersViewModel @ViewModelInject constructor(val dataRepo: DataReporisitory) : ViewModel() {
    var reciters: MutableLiveData<List<Reciters>> = MutableLiveData()

    fun getReciters() {
        // Sets the value synchronously, so this must run on the main thread.
        reciters.value = dataRepo.getReciters()
    }

    fun getTitleColor(): Int {
        // Color.parseColor takes strings such as "#1E88E5" and throws IllegalArgumentException for
        // anything it cannot parse.
        return Color.parseColor(dataRepo.getPrimaryColor())
    }
}
