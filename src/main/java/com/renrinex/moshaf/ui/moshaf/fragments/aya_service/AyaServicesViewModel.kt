/*
 * Backs the aya services sheet. Bookmark checks and changes pass straight through to the injected
 * DataReporisitory. The tafser is loaded from TafserDataSource on the io scheduler and published
 * through tafserOfAya. Each load's subscription is held in queries and disposed in onCleared, so a
 * load still running when the view model is cleared is dropped.
 */
package com.renrinex.moshaf.ui.moshaf.fragments.aya_service

import androidx.hilt.lifecycle.ViewModelInject
import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.renrinex.core.bean.tafser.TafserWithAya
import com.renrinex.core.db.manager.tafser.TafserDataSource
import com.renrinex.core.reporistory.DataReporisitory

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class AyaServicesViewModel @ViewModelInject constructor(val dataRepo: DataReporisitory) : ViewModel() {

    fun isBookMark(ayaNo: Int): Boolean {
        return dataRepo.isBookmark(ayaNo)
    }

    fun changeBookmarkPosition(ayaNo: Int) {
        dataRepo.changeBookmarkPosition(ayaNo)
    }


    fun removeBookmarkPosition(id: Int) {
        dataRepo.removeBookmark(id)
    }

    var tafserOfAya: MutableLiveData<TafserWithAya> = MutableLiveData()
    private val queries = CompositeDisposable()

    /**
     * The data source is created on the first tafser request and reused after that.
     */
    val tafserDataSource: TafserDataSource by lazy {
        TafserDataSource()
    }

    fun getTafserOf(context: Context, id: Int) {

        // The result is already delivered on the main thread, but postValue still defers the
        // update to the main looper. Each call adds one more subscription that onCleared will
        // dispose.
        queries.add(tafserDataSource.getTafserOfAya(context, id)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe { tafser ->
                tafserOfAya.postValue(tafser)
            })
    }

    override fun onCleared() {
        queries.dispose()
        super.onCleared()
    }
}
