/*
 * Loads the data for one of three index lists and publishes it through LiveData for the screen to
 * observe. getFahres picks the loader by FahresType. The surah and juz lists come from repository
 * streams that run on the io scheduler and deliver on the main thread, while the page count is
 * read synchronously. Each stream subscription goes into queries and is disposed in onCleared, so
 * no result arrives after the ViewModel is gone.
 */
package com.renrinex.moshaf.ui.fahres_index.fragment

import androidx.hilt.lifecycle.ViewModelInject
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.renrinex.core.bean.quran.Juza
import com.renrinex.core.bean.quran.Sora
import com.renrinex.core.reporistory.DataReporisitory
import com.renrinex.moshaf.ui.fahres_index.viewholder.FahresType

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class FahresViewModel @ViewModelInject constructor(val dataRepo: DataReporisitory) : ViewModel() {

    var ajzaList: MutableLiveData<List<Juza>> = MutableLiveData<List<Juza>>()
    var soraList: MutableLiveData<List<Sora>> = MutableLiveData<List<Sora>>()
    /**
     * This is set synchronously by loadPages, so a Page request must come from the main thread,
     * where LiveData.setValue is allowed.
     */
    var pagesCount: MutableLiveData<Int> = MutableLiveData<Int>()
    private val queries = CompositeDisposable()

    fun getFahres(fahresType: FahresType) {
        when (fahresType) {
            FahresType.Sora -> loadSorasFahres()
            FahresType.Juza -> loadJuzaFahres()
            FahresType.Page -> loadPages()
        }
    }

    private fun loadPages() {
        pagesCount.value = dataRepo.getPagesCount()
    }

    private fun loadJuzaFahres() {
        // Errors are only logged, so on failure ajzaList keeps its previous value and observers
        // get nothing new.
        queries.add(dataRepo.getAllAjza()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        Consumer { juzaList -> ajzaList.setValue(juzaList) },
                        Consumer { throwable -> Log.d("Error :", throwable.message.toString()) }
                ))
    }

    private fun loadSorasFahres() {
        queries.add(dataRepo.getAllSuras()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        Consumer { sorasList -> soraList.setValue(sorasList) },
                        Consumer { throwable -> Log.d("Error :", throwable.message.toString()) }
                ))

    }

    override fun onCleared() {
        queries.dispose()
        super.onCleared()
    }
}
