package com.renrinex.tafser.fragments

import androidx.hilt.lifecycle.ViewModelInject
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.renrinex.core.api.data.TafserBook
import com.renrinex.core.download.DownloadUsecase
import com.renrinex.core.reporistory.DataReporisitory

import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * The books of the configuration. A finished download posts the list again, so the rows are
 * bound afresh and the downloaded book shows its delete button.
 */
class TafserBooksViewModel @ViewModelInject constructor(val dataRepo: DataReporisitory) : ViewModel() {
    private val books: MutableLiveData<List<TafserBook>> = MutableLiveData()

    private val downloads = DownloadUsecase.completed
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe { getTafserBooks() }

    fun getBooks(): LiveData<List<TafserBook>> {
        return books
    }

    fun getTafserBooks() {
        books.value = dataRepo.getTafserbooks()
    }

    override fun onCleared() {
        downloads.dispose()
        super.onCleared()
    }
}
