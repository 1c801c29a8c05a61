/*
 * Binds one juz row. It shows the name in the shared surah/juz font and the id formatted by
 * Constants.getArabicOf, and the whole row reports the Juza to the ISelection callback when
 * tapped.
 */
package com.renrinex.moshaf.ui.fahres_index.viewholder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.renrinex.core.bean.quran.Juza
import com.renrinex.core.callback.ISelection
import com.renrinex.core.utils.Constants
import com.renrinex.moshaf.R

class JuzaViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun bindView(juza: Juza, iSelection: ISelection) {
        itemView.findViewById<TextView>(R.id.jozavh_txt_name).setTypeface(Constants.getSoraJuzaNameFont())
        itemView.findViewById<TextView>(R.id.jozavh_txt_name).text = juza.juzaName

        itemView.findViewById<TextView>(R.id.jozavh_txt_no).text = Constants.getArabicOf(juza.id)
        itemView.findViewById<LinearLayout>(R.id.jozavh_lnr_parent).setOnClickListener { iSelection.onSelect(juza) }
    }

    companion object {

        /**
         * Inflates the row and uses the parent only for layout parameters; attachToRoot is false
         * because RecyclerView attaches the view itself.
         */
        fun getView(context: Context, viewGroup: ViewGroup): View {
            return (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                    .inflate(R.layout.joza_view_holder, viewGroup, false)
        }
    }
}
