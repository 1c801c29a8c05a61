/*
 * Serves as the view holder for the single page-bookmark row. getView inflates the row layout, and
 * bindData fills it from a Sora whose pageNum holds the bookmarked page. A tap anywhere on the
 * row's parent layout reports the Sora to the ISelectionRemoveCallback.
 */
package com.renrinex.moshaf.ui.account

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
import com.renrinex.moshaf.ui.moshaf.customview.ui.BaseViewHolder

class PageBookmarkItemView(itemView: View) : BaseViewHolder<Sora>(itemView) {

    fun bindData(sora:Sora, context: Context, iSelection: ISelectionRemoveCallback){
        itemView.findViewById<TextView>(R.id.pagebookmark_txt_soraname).typeface = Constants.soraJuzaNameFont
        itemView.findViewById<TextView>(R.id.pagebookmark_txt_soraname).text = sora.name
        // For a pageNum of 12, the text is the page string, a space, then 12.
        itemView.findViewById<TextView>(R.id.pagebookmark_txt_page).text = context.getString(R.string.page) +" "+ sora.pageNum
        itemView.findViewById<LinearLayout>(R.id.pagebookmark_lnr_parent).setOnClickListener{
            iSelection.onSelect(sora)
        }
    }
    companion object {
        fun getView(context: Context, viewGroup: ViewGroup?): View {
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // attachToRoot is false because RecyclerView attaches the returned view itself;
            // viewGroup only supplies the layout params.
            return inflater.inflate(R.layout.page_bookmark_itemview, viewGroup, false)
        }
    }
}
