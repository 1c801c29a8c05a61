/*
 * Loads every sora from the repository into soras for SuraFragment to observe. A failed query is
 * only logged, so soras keeps its previous value, or stays unset on the first load.
 */
package com.renrinex.player.fragments.fahres

import android.util.Log
import androidx.hilt.lifecycle.ViewModelInject
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.renrinex.core.bean.quran.Sora
import com.renrinex.core.reporistory.DataReporisitory
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SuraViewModel @ViewModelInject constructor(val dataRepo: DataReporisitory) : ViewModel() {
    /**
     * Stays unset until the first successful query, so observers get nothing before then.
     */
    var soras: MutableLiveData<List<Sora>> = MutableLiveData()

    /**
     * Queried on the io scheduler; the list is set on the main thread.
     */
    fun getSoras() {
        dataRepo.getAllSuras()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ soras.value = it }, { Log.d("Error :", it.message.toString()) })
    }
}
