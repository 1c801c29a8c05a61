/*
 * Loads bookmark data from DataReporisitory into two LiveData fields that MyAccountActivity
 * observes, and starts QuranActivity for a chosen bookmark. Values are set with postValue, so they
 * reach observers on the main thread, and only the last of several quick posts is delivered.
 */
package com.renrinex.moshaf.ui.account

import android.content.Context
import android.content.Intent

import androidx.hilt.lifecycle.ViewModelInject
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.renrinex.core.bean.quran.Aya
import com.renrinex.core.bean.quran.Juza
import com.renrinex.core.bean.quran.Sora
import com.renrinex.core.reporistory.DataReporisitory
import com.renrinex.core.utils.Constants
import com.renrinex.moshaf.ui.moshaf.activity.quran.QuranActivity

class MyAccountViewModel @ViewModelInject constructor(val dataRepo: DataReporisitory) : ViewModel() {

    var ayaBookmarks : MutableLiveData<MutableList<Aya>> = MutableLiveData()
    var soraFasel : MutableLiveData<Sora> = MutableLiveData()
    fun getAyatBookmarks(){
        val bookmarks = dataRepo.getBookmarkPositions()
        // An empty bookmark list still posts an empty list, so the screen clears its rows.
        if(bookmarks.size>0){
            ayaBookmarks.postValue(dataRepo.getAyaByIDs(bookmarks).toMutableList())
        }else{
            ayaBookmarks.postValue(mutableListOf())
        }
    }

    fun getPageBookmarks(){
        val pageNumber = dataRepo.getFaselPosition()
        // A value of zero or less means there is no page bookmark. Nothing is posted, and
        // soraFasel keeps its previous value.
        if(pageNumber>0){
            val sora = dataRepo.getSoraByPage(pageNumber)
            // The Sora's pageNum is overwritten with the bookmarked page, which the row shows and
            // navigateToPage uses. A null Sora is posted as is.
            sora?.pageNum = pageNumber
            soraFasel.postValue(sora)
        }
    }

    fun getSoraOfAya(soraNum: Int):Sora?{
        return dataRepo.getSoraById(soraNum)
    }

    fun removeAyaFromBookmark(aya:Aya){
        dataRepo.removeBookmark(aya.id)
        getAyatBookmarks()
    }

    fun navigateToAya(aya:Aya, context: Context){
        openQuranWithPage(aya, context)
    }

    fun openQuranWithPage(ob: Any, context: Context){
        val intent = Intent(context, QuranActivity::class.java)
        intent.putExtra(Constants.openForView,1)
        var aya:Aya?=null
        // Picks the aya to open by type: a Sora opens getAyaBySora(1, id), a Juza opens its ayaNo,
        // and an Int opens the first aya of that page. Any other type leaves aya null, so both
        // extras are null.
        when(ob){
            is Aya -> aya = ob
            is Sora -> aya = dataRepo.getAyaBySora(1,ob.id)
            is Juza -> aya = dataRepo.getAyaByID(ob.ayaNo)!!
            is Int -> aya = dataRepo.getFirstAyaInPage(ob)!!
        }
        intent.putExtra(Constants.PAGE_NUMBER_EXTRA,aya?.pageNum)
        intent.putExtra(Constants.aya,aya)
        // NO_HISTORY drops QuranActivity from the back stack once the user leaves it, and
        // EXCLUDE_FROM_RECENTS keeps it out of recents.
        intent.flags = Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
        context.startActivity(intent)
    }

    fun navigateToPage(sora: Sora,context: Context){
        // pageNum holds the bookmarked page (getPageBookmarks), so the reader opens on its first aya.
        openQuranWithPage(sora.pageNum, context)
    }
}
