/*
 * Drives the splash screen through readyToOpen: the screen calls openQuran and waits for a posted
 * state. resetReadyState puts the value back to -1, so an observer sees -1 rather than the last
 * result.
 */
package com.renrinex.moshaf.ui.splash

import android.content.Context
import androidx.hilt.lifecycle.ViewModelInject
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.renrinex.core.reporistory.DataReporisitory
import com.renrinex.core.utils.Constants
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Loads the bundled configuration, saves it, then posts Constants.moshafReady (or
 * Constants.connectionError when it can't be loaded) to readyToOpen.
 */
class SplashViewModel @ViewModelInject constructor(val dataRepo: DataReporisitory) : ViewModel() {

    var downloadProgress: MutableLiveData<Int> = MutableLiveData()
    var readyToOpen: MutableLiveData<Int> = MutableLiveData()

    fun resetReadyState() {
        readyToOpen.value = -1
    }

    fun isInternetConnected(context: Context): Boolean {
        return dataRepo.isInternetConnected(context)
    }

    fun openQuran(context: Context, type: Int) {
        // Fetched on the io scheduler and observed on the main thread, so both setValue calls
        // below run on the main thread, as LiveData requires.
        dataRepo.getUserConfiguration(type)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                dataRepo.saveUserConfiguration(it.userConfigration)
                readyToOpen.value = Constants.moshafReady
            }, {
                readyToOpen.value = Constants.connectionError
            })
    }
}
