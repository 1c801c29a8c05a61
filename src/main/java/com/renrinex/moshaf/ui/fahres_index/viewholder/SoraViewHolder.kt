/*
 * Binds one surah row the same way as the juz row. The name uses the shared surah/juz font, the id
 * is shown through Constants.getArabicOf, and a tap on the row layout passes the Sora to
 * ISelection.
 */
package com.renrinex.moshaf.ui.fahres_index.viewholder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.renrinex.core.bean.quran.Sora
import com.renrinex.core.callback.ISelection
import com.renrinex.core.utils.Constants
import com.renrinex.moshaf.R

class SoraViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun bindView(sora: Sora, iSelection: ISelection) {
        itemView.findViewById<TextView>(R.id.soravh_txt_name).typeface = Constants.getSoraJuzaNameFont()
        itemView.findViewById<TextView>(R.id.soravh_txt_name).text = sora.name

        itemView.findViewById<TextView>(R.id.soravh_txt_no).text = Constants.getArabicOf(sora.id)
        itemView.findViewById<LinearLayout>(R.id.soravh_lnr_sora).setOnClickListener { iSelection.onSelect(sora) }
    }

    companion object {

        /**
         * Creates the row view with attachToRoot false, which leaves RecyclerView to add it to the
         * parent; the parent supplies the layout parameters.
         */
        fun getView(context: Context, viewGroup: ViewGroup): View {
            return (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                    .inflate(R.layout.sora_view_holder, viewGroup, false)
        }
    }
}
