/*
 * Binds one page row from a page number held as a string. It shows the number through
 * Constants.getArabicOf and passes the original string to ISelection on tap.
 */
package com.renrinex.moshaf.ui.fahres_index.viewholder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.renrinex.core.callback.ISelection
import com.renrinex.core.utils.Constants
import com.renrinex.moshaf.R

class PageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun bindView(page: String, iSelection: ISelection) {
        // page must be a decimal integer string, or Integer.parseInt throws NumberFormatException;
        // for example, "12" parses to 12 but "12a" throws.
        itemView.findViewById<TextView>(R.id.pagevh_txt_name).text = Constants.getArabicOf(Integer.parseInt(page))
        itemView.findViewById<LinearLayout>(R.id.pagevh_lnr_parent).setOnClickListener { iSelection.onSelect(page) }
    }

    companion object {

        fun getView(context: Context, viewGroup: ViewGroup): View {
            return (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                    .inflate(R.layout.page_view_holder, viewGroup, false)
        }
    }
}
