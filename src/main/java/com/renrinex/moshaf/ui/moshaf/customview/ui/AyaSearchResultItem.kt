package com.renrinex.moshaf.ui.moshaf.customview.ui

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.renrinex.core.bean.quran.Aya
import com.renrinex.core.callback.ISelectionRemoveCallback
import com.renrinex.core.utils.Constants
import com.renrinex.core.utils.TextUtils
import com.renrinex.moshaf.R

/**
 * Binds one aya result row: the aya text with the searched word coloured, its aya and page
 * numbers, and optionally the result-count header above it.
 */
class AyaSearchResultItem(itemView: View, val context: Context) :
    BaseViewHolder<Aya>(itemView) {

    fun bindData(
        aya: Aya,
        iSelection: ISelectionRemoveCallback,
        willShowHeader: Boolean,
        size: String,
        word: String
    ) {
        if (willShowHeader) {
            itemView.findViewById<TextView>(R.id.ayasearchresult_txt_noofayat).visibility =
                View.VISIBLE
            itemView.findViewById<TextView>(R.id.ayasearchresult_txt_noofayat).text =
                context.getString(R.string.services_no_of_ayat) + "  " + size
        } else
            itemView.findViewById<TextView>(R.id.ayasearchresult_txt_noofayat).visibility =
                View.GONE

        itemView.findViewById<TextView>(R.id.ayasearchresult_txt_aya).text =
            highlight(aya.ayaDiac, word)
        itemView.findViewById<TextView>(R.id.ayasearchresult_txt_info).text =
            context.getString(R.string.services_aya) + " " + Constants.getArabicOf(aya.ayaNum) + "  " +
                    context.getString(R.string.page) + " " + Constants.getArabicOf(aya.pageNum)

        itemView.findViewById<LinearLayout>(R.id.ayasearchresult_lnr_parent).setOnClickListener {
            iSelection.onSelect(aya)
        }
    }

    /**
     * Colours every occurrence of the word in the text. Both sides go through
     * TextUtils.filterSearchTxt as the search does (marks dropped, letter forms made plain), one
     * character at a time so that each match maps back onto the shown text.
     */
    private fun highlight(text: String, word: String): CharSequence {
        val spannable = SpannableString(text)
        val key = TextUtils.filterSearchTxt(TextUtils.getWordFiltered(word))
        if (key.isEmpty())
            return spannable

        val plain = StringBuilder()
        val origin = ArrayList<Int>()
        text.forEachIndexed { index, c ->
            val plainChar = plainOf(c)
            if (plainChar != null) {
                plain.append(plainChar)
                origin.add(index)
            }
        }

        val color = ContextCompat.getColor(context, R.color.services_search_highlight)
        var start = plain.indexOf(key, 0, true)
        while (start >= 0) {
            var end = origin[start + key.length - 1] + 1
            // the marks written over the last letter belong to the match
            while (end < text.length && plainOf(text[end]) == null)
                end++
            spannable.setSpan(
                ForegroundColorSpan(color), origin[start], end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            start = plain.indexOf(key, start + key.length, true)
        }
        return spannable
    }

    /**
     * The character as the search sees it, or null for a mark the search drops.
     */
    private fun plainOf(c: Char): Char? {
        if (c.isWhitespace())
            return ' '
        val filtered = TextUtils.filterSearchTxt(c.toString())
        return if (filtered.isEmpty()) null else filtered[0]
    }

    companion object {
        fun getView(context: Context, viewGroup: ViewGroup?): View {
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            return inflater.inflate(R.layout.aya_search_result, viewGroup, false)
        }
    }
}
