/*
 * Inflates and binds one search history row: getView makes the view, and bindData fills it and
 * sends row and remove taps to the caller's callback, which decides what selecting or removing
 * does.
 */
package com.renrinex.moshaf.ui.moshaf.customview.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView

import com.renrinex.core.callback.ISelectionRemoveCallback
import com.renrinex.moshaf.R

/**
 * One search history word: tapping the row picks the word, the remove button drops it from
 * history. The first row (position 0) carries the history header.
 */
class SearchHistoryItem(itemView: View, val context: Context) :
    BaseViewHolder<String>(itemView) {

    fun bindData(word: String, position: Int, iSelection: ISelectionRemoveCallback) {
        // Set on every bind so that a recycled holder which showed the header hides it again at
        // later positions.
        itemView.findViewById<TextView>(R.id.searchhistory_txt_header).visibility =
            if (position == 0) View.VISIBLE else View.GONE
        itemView.findViewById<TextView>(R.id.searchhistory_txt_word).text = word

        itemView.findViewById<LinearLayout>(R.id.searchhistory_lnr_parent).setOnClickListener {
            iSelection.onSelect(word)
        }
        itemView.findViewById<ImageButton>(R.id.searchhistory_btn_remove).setOnClickListener {
            iSelection.onRemove(word)
        }
    }

    companion object {
        fun getView(context: Context, viewGroup: ViewGroup?): View {
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // attachToRoot is false: the parent only supplies layout params, and the list adds the
            // view itself.
            return inflater.inflate(R.layout.search_history_item, viewGroup, false)
        }
    }
}
