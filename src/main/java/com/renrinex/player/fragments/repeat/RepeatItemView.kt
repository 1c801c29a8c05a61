/*
 * One row of a repeat-count list: getView inflates the row, and bindData sets its label and colour
 * and makes a tap report the row's Int count to the given ISelection.
 */
package com.renrinex.player.fragments.repeat

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renrinex.core.callback.ISelection
import com.renrinex.player.R

class RepeatItemView(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Tapping the row passes its count (an Int) to iSelection.
     */
    fun bindData(text: String, color: Int, value: Int, iSelection: ISelection) {
        val txt = itemView.findViewById<TextView>(R.id.repeatitem_txt_name)
        txt.text = text
        // Takes a resolved colour int, not a resource id, because setTextColor(Int) expects the
        // colour itself.
        txt.setTextColor(color)
        // The listener is replaced on each bind, so a recycled row reports its current value.
        itemView.findViewById<LinearLayout>(R.id.repeatitem_lnr_parent).setOnClickListener {
            iSelection.onSelect(value)
        }
    }

    companion object {
        fun getView(context: Context, viewGroup: ViewGroup?): View {
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            return inflater.inflate(R.layout.repeat_item_view, viewGroup, false)
        }
    }
}
