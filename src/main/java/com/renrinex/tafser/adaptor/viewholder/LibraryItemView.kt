/*
 * Fills one list row with a tafsir entry and its aya. bindData decides which parts of the row to
 * show: the sura header, the page label, the aya text and number, the body text and the footnote.
 * It makes that choice from the entry's item type and the isLastItem flag. controlVisibilityOfAya
 * shows or hides the aya text and its number block together. getView inflates the layout whose
 * view ids bindData looks up. All view updates run in a coroutine on the main dispatcher, so they
 * may happen after bindData returns.
 */
package com.renrinex.tafser.adaptor.viewholder

import android.content.Context
import android.graphics.Color
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renrinex.core.api.data.Theme
import com.renrinex.core.bean.tafser.AyaAndTafser
import com.renrinex.core.reporistory.DataReporisitory
import com.renrinex.core.utils.Constants
import com.renrinex.core.utils.Utility
import com.renrinex.tafser.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LibraryItemView(itemView: View) : RecyclerView.ViewHolder(itemView) {
    fun bindData(
        dataReporisitory: DataReporisitory,
        ayaAndTafser: AyaAndTafser,
        theme: Theme,
        isLastItem: Boolean,
    ) {

        // Each condition sets the view visible in one branch and gone in the other, because a
        // recycled holder still carries the visibility left by the item it showed before.
        CoroutineScope(Dispatchers.Main).launch {
            // Item type 1 shows the sura header with the sura name, the font and the theme colour.
            // The name comes from the repository by sura number; a null result leaves the name
            // text null.
            if (ayaAndTafser.tafserWithAya.itemType == 1) {
                itemView.findViewById<RelativeLayout>(R.id.libraryitemview_rl_sura).visibility =
                    View.VISIBLE
                itemView.findViewById<ImageView>(R.id.libraryitemview_img_sura)
                    .setImageBitmap(Constants.suraBitmap)
                val sora = dataReporisitory.getSoraById(ayaAndTafser.tafserWithAya.suraNum)
                itemView.findViewById<TextView>(R.id.libraryitemview_txt_suraname).text = sora?.name
                itemView.findViewById<TextView>(R.id.libraryitemview_txt_suraname).typeface =
                    Constants.soraJuzaNameFont
                itemView.findViewById<TextView>(R.id.libraryitemview_txt_suraname)
                    .setTextColor(Color.parseColor(theme.primaryColor))
            } else {
                itemView.findViewById<RelativeLayout>(R.id.libraryitemview_rl_sura).visibility =
                    View.GONE
            }


            // Only the last item in the list shows its page number. The number is converted by
            // Constants.getArabicOf and followed by a trailing space.
            if (isLastItem) {
                itemView.findViewById<TextView>(R.id.libraryitemview_txt_page).text =
                    Constants.getArabicOf(ayaAndTafser.tafserWithAya.pageNum) + " "
                itemView.findViewById<TextView>(R.id.libraryitemview_txt_page)
                    .setTextColor(Color.parseColor(theme.primaryColor))

                itemView.findViewById<TextView>(R.id.libraryitemview_txt_page).visibility =
                    View.VISIBLE
            } else {


                itemView.findViewById<TextView>(R.id.libraryitemview_txt_page).visibility =
                    View.GONE
            }

            // Item types 3 and 6 show the aya text and number block; every other type hides both.
            if (ayaAndTafser.tafserWithAya.itemType == 3 || ayaAndTafser.tafserWithAya.itemType == 6) {
                controlVisibilityOfAya(View.VISIBLE)
            } else {
                controlVisibilityOfAya(View.GONE)
            }
            // Both aya views are coloured whether or not they are visible, so a later bind that
            // shows them already has the theme colour.
            itemView.findViewById<TextView>(R.id.libraryitemview_txt_ayat)
                .setTextColor(Color.parseColor(theme.primaryColor))
            itemView.findViewById<TextView>(R.id.libraryitemview_txt_ayano)
                .setTextColor(Color.parseColor(theme.primaryColor))

            // Text that is empty or only whitespace shows a "..." placeholder. Any other text goes
            // through Utility.prepareTafserText and is then rendered as HTML.
            if (!ayaAndTafser.tafserWithAya.itemText.isBlank()) {
                itemView.findViewById<TextView>(R.id.libraryitemview_txt_text).text =
                    Html.fromHtml(Utility.prepareTafserText(ayaAndTafser.tafserWithAya))
            } else {
                itemView.findViewById<TextView>(R.id.libraryitemview_txt_text).text = "..."
            }

            var footnote = ayaAndTafser.tafserWithAya.footnotes

            // The footnote block appears only when the footnote is longer than two characters. For
            // example, "ab" or null hides the block, while "abc" shows it.
            if (footnote != null && footnote.length > 2) {
                itemView.findViewById<LinearLayout>(R.id.libraryitemview_lnr_footnote).visibility =
                    View.VISIBLE
                itemView.findViewById<TextView>(R.id.libraryitemview_txt_footnote).text =
                    footnote
            } else
                itemView.findViewById<LinearLayout>(R.id.libraryitemview_lnr_footnote).visibility =
                    View.GONE


            // The aya text and number are written only when an aya is attached; their visibility
            // is set earlier, by item type. With a 10-character ayaDiac, subSequence(0, 9) keeps
            // characters 0 through 8.
            if (ayaAndTafser.aya != null) {
                // Drop the last character of the aya text
                itemView.findViewById<TextView>(R.id.libraryitemview_txt_ayat).text =
                    ayaAndTafser.aya?.ayaDiac!!.subSequence(0, ayaAndTafser.aya?.ayaDiac!!.length - 1)
                        .toString()
                itemView.findViewById<ImageView>(R.id.libraryitemview_img_aya)
                    .setImageBitmap(Constants.ayaBitmap)
                itemView.findViewById<TextView>(R.id.libraryitemview_txt_ayano).text =
                    Constants.getArabicOf(
                        ayaAndTafser.aya?.ayaNum!!
                    )
            }
        }


    }

    /**
     * Keeps the aya text and its number container at the same visibility.
     */
    private fun controlVisibilityOfAya(visibility: Int) {
        itemView.findViewById<TextView>(R.id.libraryitemview_txt_ayat).visibility = visibility
        itemView.findViewById<RelativeLayout>(R.id.libraryitemview_rl_ayano).visibility = visibility
    }

    companion object {


        /**
         * Inflates with attachToRoot false: the parent supplies layout params, and RecyclerView
         * adds the view itself.
         */
        fun getView(context: Context, viewGroup: ViewGroup?): View {
            val layoutInflater: LayoutInflater =
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            return layoutInflater.inflate(R.layout.library_item_view, viewGroup, false)
        }
    }


}
