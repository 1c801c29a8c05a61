/*
 * Shows the search screen's mixed list, where each element's class picks its row: String history
 * words, Sora and Aya matches, and numeric page results. getItemViewType maps the class to a view
 * type, onCreateViewHolder builds the matching holder, and onBindViewHolder casts the element back
 * and passes it with the shared selection callback. setAdaptorData and setCallBack must both run
 * before the list is laid out, because the fields they fill throw when read while unset.
 */
package com.renrinex.moshaf.ui.moshaf.customview.adaptor

import android.content.Context
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.renrinex.core.bean.compositebeans.SearchResultWithNumber
import com.renrinex.core.bean.quran.Aya
import com.renrinex.core.bean.quran.Sora
import com.renrinex.core.callback.ISelectionRemoveCallback
import com.renrinex.moshaf.ui.moshaf.customview.ui.AyaSearchResultItem
import com.renrinex.moshaf.ui.moshaf.customview.ui.BaseViewHolder
import com.renrinex.moshaf.ui.moshaf.customview.ui.PageSearchResultItem
import com.renrinex.moshaf.ui.moshaf.customview.ui.SearchHistoryItem
import com.renrinex.moshaf.ui.moshaf.customview.ui.SoraSearchResultItem

import kotlin.properties.Delegates

class RecyclerAdaptor(val context: Context) :
    RecyclerView.Adapter<BaseViewHolder<*>>() {

    lateinit var data: Array<Any>
    lateinit var searchWord: String
    /**
     * Delegates.notNull throws IllegalStateException if this is read before setAdaptorData assigns
     * it.
     */
    var ayaStart by Delegates.notNull<Int>()
    var soraStart by Delegates.notNull<Int>()

    var ayatSize by Delegates.notNull<Int>()
    var soraSize by Delegates.notNull<Int>()


    /**
     * Replaces the whole data set without notifying the RecyclerView, so callers must trigger the
     * refresh themselves.
     */
    fun setAdaptorData(
        dataLst: Array<Any>,
        startAyaPosition: Int,
        startSoraPosition: Int,
        ayatsize: Int,
        sorasize: Int,
        word: String
    ) {
        data = dataLst
        ayaStart = startAyaPosition
        soraStart = startSoraPosition
        ayatSize = ayatsize
        soraSize = sorasize
        searchWord = word
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> {
        return when (viewType) {
            TYPE_SearchHistory -> SearchHistoryItem(SearchHistoryItem.getView(context, parent), context)
            TYPE_SoraResult -> SoraSearchResultItem(SoraSearchResultItem.getView(context, parent), context)
            TYPE_AyaResult -> AyaSearchResultItem(AyaSearchResultItem.getView(context, parent), context)
            TYPE_PageResult -> PageSearchResultItem(PageSearchResultItem.getView(context, parent), context)
            else -> throw IllegalArgumentException("Invalid view type")
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: BaseViewHolder<*>, position: Int) {
        if (holder is SearchHistoryItem) {
            val historyWord = data[position] as String
            holder.bindData(historyWord, position, callBack)
        } else if (holder is AyaSearchResultItem) {
            val aya = data[position] as Aya
            // Only the row at the aya group's start index is flagged as first; with 3 soras before
            // the ayat, that is position 3, and the total ayat count goes with it.
            val isFirstAya = position == ayaStart
            val ayatCount = ayatSize.toString()
            holder.bindData(aya, callBack, isFirstAya, ayatCount, searchWord)
        }else if (holder is SoraSearchResultItem) {
            val sora = data[position] as Sora
            // soraStart is -1 when no soras matched, so no row is then flagged as the first sora.
            holder.bindData(sora, callBack, position == soraStart, soraSize.toString())
        }else if (holder is PageSearchResultItem) {
            val result = data[position] as SearchResultWithNumber
            holder.bindData(result, callBack)
        }

    }

    override fun getItemViewType(position: Int): Int {
        // Any other element class throws, so the data array may hold only these four types.
        return when (data[position]) {
            is String -> TYPE_SearchHistory
            is Aya -> TYPE_AyaResult
            is Sora -> TYPE_SoraResult
            is SearchResultWithNumber -> TYPE_PageResult
            else -> throw IllegalArgumentException("Invalid type of data $position")
        }
    }


    /**
     * Shared by every holder; because it is lateinit, binding before setCallBack throws.
     */
    private lateinit var callBack: ISelectionRemoveCallback
    fun setCallBack(callback: ISelectionRemoveCallback) {
        callBack = callback
    }

    companion object {
        /**
         * The values only need to differ from one another; each selects one holder class in
         * onCreateViewHolder.
         */
        private const val TYPE_SearchHistory = 2
        private const val TYPE_SoraResult = 3
        private const val TYPE_AyaResult = 4
        private const val TYPE_PageResult = 5
    }
}
