/*
 * A bookmarked aya's list row: getView inflates the row layout, the holder is built over that
 * view, and bindData fills the texts and wires the row and its remove button to the given callback
 * for that one aya.
 */
package com.renrinex.moshaf.ui.account

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView

import com.renrinex.core.bean.quran.Aya
import com.renrinex.core.bean.quran.Sora
import com.renrinex.core.callback.ISelectionRemoveCallback
import com.renrinex.core.utils.Constants
import com.renrinex.moshaf.R
import com.renrinex.moshaf.ui.moshaf.customview.ui.BaseViewHolder

class AyaBookmarkItemView(itemView: View) : BaseViewHolder<Aya>(itemView) {

    /**
     * The row shows the sora name, the aya number and the aya text. Tapping the row hands the aya
     * back through onSelect; the remove button hands it back through onRemove.
     */
    fun bindData(aya: Aya, sora: Sora?, iSelection: ISelectionRemoveCallback) {
        itemView.findViewById<TextView>(R.id.ayabookmark_txt_soraname).typeface = Constants.soraJuzaNameFont
        // With no sora the name is set to null, which leaves the name view empty.
        itemView.findViewById<TextView>(R.id.ayabookmark_txt_soraname).text = sora?.name
        // Shown in Arabic-Indic digits, e.g. aya 12 appears as ١٢.
        itemView.findViewById<TextView>(R.id.ayabookmark_txt_ayano).text = Constants.getArabicOf(aya.ayaNum)
        itemView.findViewById<TextView>(R.id.ayabookmark_txt_aya).text = aya.ayaDiac
        // Both listeners are replaced on every bind, so a recycled row reports only the aya it was
        // last bound to.
        itemView.findViewById<LinearLayout>(R.id.ayabookmark_lnr_parent).setOnClickListener {
            iSelection.onSelect(aya)
        }
        itemView.findViewById<ImageButton>(R.id.ayabookmark_btn_remove).setOnClickListener {
            iSelection.onRemove(aya)
        }
    }

    companion object {
        fun getView(context: Context, viewGroup: ViewGroup?): View {
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // Passing the parent with attachToRoot false gives the row the parent's layout params
            // without adding it; the list adds the view itself.
            return inflater.inflate(R.layout.aya_bookmark_itemview, viewGroup, false)
        }
    }
}
