/*
 * Fills one number-search row from a SearchResultWithNumber, on the page_search_result layout that
 * getView inflates. bindData sets the page part every time and shows or hides the sura and juz
 * parts by whether each is null. Each part's click passes its own object to the callback's
 * onSelect, and SearchActivity then routes that object by its type.
 */
package com.renrinex.moshaf.ui.moshaf.customview.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.renrinex.core.bean.compositebeans.SearchResultWithNumber
import com.renrinex.core.callback.ISelectionRemoveCallback
import com.renrinex.core.utils.Constants
import com.renrinex.moshaf.R

/**
 * The choices for a typed number: its page always, its sura (1..114) and its juz (1..30) when the
 * number has one. The page choice reports the page number (Int), the others the Sora / Juza.
 */
class PageSearchResultItem(itemView: View, val context: Context) :
    BaseViewHolder<SearchResultWithNumber>(itemView) {

    fun bindData(result: SearchResultWithNumber, iSelection: ISelectionRemoveCallback) {
        itemView.findViewById<TextView>(R.id.pagesearchresult_txt_page).text =
            context.getString(R.string.page) + " " + result.number
        itemView.findViewById<LinearLayout>(R.id.pagesearchresult_lnr_page).setOnClickListener {
            // SearchActivity treats any String choice as a history word and writes it into the
            // box, so the number reaches openQuranWithPage only while it is not a String.
            iSelection.onSelect(result.number)
        }

        // Copied into a local so the null check smart-casts it and the click lambda reports the
        // very value that was checked.
        val sora = result.sora
        if (sora != null) {
            // Rows are reused, so VISIBLE is set here just as GONE is set below; otherwise a
            // number without a sura could keep showing a reused row's earlier sura.
            itemView.findViewById<LinearLayout>(R.id.pagesearchresult_lnr_sora).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.pagesearchresult_txt_sora).setTypeface(Constants.getSoraJuzaNameFont())
            itemView.findViewById<TextView>(R.id.pagesearchresult_txt_sora).text = sora.name
            itemView.findViewById<LinearLayout>(R.id.pagesearchresult_lnr_sora).setOnClickListener {
                iSelection.onSelect(sora)
            }
        } else
            itemView.findViewById<LinearLayout>(R.id.pagesearchresult_lnr_sora).visibility = View.GONE

        val juza = result.juza
        if (juza != null) {
            itemView.findViewById<LinearLayout>(R.id.pagesearchresult_lnr_juza).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.pagesearchresult_txt_juza).setTypeface(Constants.getSoraJuzaNameFont())
            itemView.findViewById<TextView>(R.id.pagesearchresult_txt_juza).text = juza.juzaName
            itemView.findViewById<LinearLayout>(R.id.pagesearchresult_lnr_juza).setOnClickListener {
                iSelection.onSelect(juza)
            }
        } else
            itemView.findViewById<LinearLayout>(R.id.pagesearchresult_lnr_juza).visibility = View.GONE
    }

    companion object {
        fun getView(context: Context, viewGroup: ViewGroup?): View {
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // With attachToRoot false the parent only supplies layout params; the RecyclerView
            // attaches the view itself.
            return inflater.inflate(R.layout.page_search_result, viewGroup, false)
        }
    }
}
