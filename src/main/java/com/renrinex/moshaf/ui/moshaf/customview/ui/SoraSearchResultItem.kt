/*
 * Binds one sura search result row. The static getView inflates the row layout without attaching
 * it, and a holder built on that view fills it in bindData. The count header shows only when the
 * caller asks for it. The sura name is drawn in the shared sura/juz font, and a click anywhere on
 * the row's parent layout hands the sura back through the selection callback.
 */
package com.renrinex.moshaf.ui.moshaf.customview.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.renrinex.core.bean.quran.Sora
import com.renrinex.core.callback.ISelectionRemoveCallback
import com.renrinex.core.utils.Constants
import com.renrinex.moshaf.R

class SoraSearchResultItem(itemView: View, val context: Context) :
    BaseViewHolder<Sora>(itemView) {

    fun bindData(
        sora: Sora,
        iSelection: ISelectionRemoveCallback,
        willShowHeader: Boolean,
        size: String
    ) {
        // Rows can be rebound, so the header has to be hidden explicitly when it is not wanted, or
        // a reused row would keep an earlier header. The size string is appended as given after
        // two spaces, for example the label followed by "  12".
        if (willShowHeader) {
            itemView.findViewById<TextView>(R.id.sorasearchresult_txt_noofsoras).visibility =
                View.VISIBLE
            itemView.findViewById<TextView>(R.id.sorasearchresult_txt_noofsoras).text =
                context.getString(R.string.no_of_suras) + "  " + size
        } else
            itemView.findViewById<TextView>(R.id.sorasearchresult_txt_noofsoras).visibility =
                View.GONE
        itemView.findViewById<TextView>(R.id.sorasearchresult_txt_soraname).setTypeface(Constants.getSoraJuzaNameFont())
        itemView.findViewById<TextView>(R.id.sorasearchresult_txt_soraname).text = sora.name

        // Each bind replaces the previous listener, so a click reports the sura this row was last
        // bound to.
        itemView.findViewById<LinearLayout>(R.id.sorasearchresult_lnr_parent).setOnClickListener {
            iSelection.onSelect(sora)
        }
    }

    companion object {
        fun getView(context: Context, viewGroup: ViewGroup?): View {
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // Passing false uses the parent only for layout parameters and leaves attaching the
            // view to whoever holds it.
            return inflater.inflate(R.layout.sora_search_result, viewGroup, false)
        }
    }
}
