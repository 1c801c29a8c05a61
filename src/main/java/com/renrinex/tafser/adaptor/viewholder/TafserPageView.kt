/*
 * Shows one page of tafser: a header with the sura and juza names, styled from the given theme,
 * above a vertical list with one row per aya-and-tafser entry. The companion's getView inflates
 * the page layout and the holder wraps it; bindData then fills the header and builds a fresh
 * LibraryAdaptor whose rows are LibraryItemView holders bound from the page's list.
 */
package com.renrinex.tafser.adaptor.viewholder

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.renrinex.core.api.data.Theme
import com.renrinex.core.bean.tafser.AyaAndTafser
import com.renrinex.core.reporistory.DataReporisitory
import com.renrinex.core.utils.Constants
import com.renrinex.tafser.R
import com.renrinex.tafser.adaptor.LibraryAdaptor

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TafserPageView(itemView : View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Replaced on every bindData call, so it always belongs to the page bound most recently.
     */
    lateinit var adaptor : LibraryAdaptor<LibraryItemView>

    fun bindData(context: Context,dataReporisitory: DataReporisitory,tafserOfPage : List<AyaAndTafser>,soraName : String,jozaName : String,theme: Theme){
        // The body is dispatched to the main thread rather than run inline, so the views change
        // after bindData has returned.
        CoroutineScope(Dispatchers.Main).launch{
            itemView.findViewById<TextView>(R.id.tafserpage_txt_sura).text = soraName
            itemView.findViewById<TextView>(R.id.tafserpage_txt_juza).text = jozaName

            // Color.parseColor throws IllegalArgumentException if theme.primaryColor is not a
            // colour string it can parse.
            itemView.findViewById<TextView>(R.id.tafserpage_txt_sura).setTextColor(Color.parseColor(theme.primaryColor))
            itemView.findViewById<TextView>(R.id.tafserpage_txt_juza).setTextColor(Color.parseColor(theme.primaryColor))

            itemView.findViewById<TextView>(R.id.tafserpage_txt_juza).typeface = Constants.soraJuzaNameFont
            itemView.findViewById<TextView>(R.id.tafserpage_txt_sura).typeface = Constants.soraJuzaNameFont

            // Detaches the adapter left over from the page this holder showed before, before the
            // new one is built.
            itemView.findViewById<RecyclerView>(R.id.tafserpage_rc_items).adapter = null
            // The item count is fixed at tafserOfPage.size when the adaptor is built; an empty
            // page yields an empty list.
            adaptor = LibraryAdaptor(context,tafserOfPage.size,object : LibraryAdaptor.AdapterDrawData{
                override fun getView(viewGroup: ViewGroup?): RecyclerView.ViewHolder {
                    return LibraryItemView(LibraryItemView.getView(context,viewGroup))
                }
                // The last flag is true only for the final row, e.g. on a page of 3 entries only
                // index 2 gets true.
                override fun bindView(
                    adapter: LibraryAdaptor<*>?,
                    holder: RecyclerView.ViewHolder?,
                    item: Any?,
                    index: Int
                ) {
                    (holder as LibraryItemView).bindData(dataReporisitory,tafserOfPage.get(index),theme,(index==(tafserOfPage.size-1)))
                }
            })
            // A new vertical LinearLayoutManager is set on every bind.
            itemView.findViewById<RecyclerView>(R.id.tafserpage_rc_items).layoutManager = LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false)
            itemView.findViewById<RecyclerView>(R.id.tafserpage_rc_items).adapter = adaptor
        }
    }

    companion object {
        fun getView(context: Context,viewGroup: ViewGroup?) : View{
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // attachToRoot is false because the RecyclerView adds the view to its parent itself.
            return inflater.inflate(R.layout.tafser_page,viewGroup,false)
        }
    }
}
