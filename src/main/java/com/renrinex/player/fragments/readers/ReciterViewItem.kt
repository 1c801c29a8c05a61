/*
 * Turns one reciter into a list row. The reciters sheet creates each row through getView and fills
 * it through bindData, which shows the name, loads the image and sends taps back to the caller.
 */
package com.renrinex.player.fragments.readers

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renrinex.core.api.data.Reciters
import com.renrinex.core.callback.ISelection
import com.renrinex.player.R
import com.bumptech.glide.Glide

class ReciterViewItem(itemView: View) : RecyclerView.ViewHolder(itemView) {
    fun bindData(context: Context, reciters: Reciters, iSelection: ISelection) {
        itemView.findViewById<TextView>(R.id.reciteritem_txt_name).text = reciters.name
        // Glide shows ic_reader until the reciter's image has loaded.
        Glide.with(context).load(reciters.image).placeholder(R.drawable.ic_reader)
                .into(itemView.findViewById<ImageView>(R.id.reciteritem_img_image))

        // The listener is set again on every bind, so a recycled row reports the reciter it now
        // shows, passed whole to onSelect.
        itemView.findViewById<LinearLayout>(R.id.reciteritem_lnr_parent).setOnClickListener {
            iSelection.onSelect(reciters)
        }
    }

    companion object {

        fun getView(context: Context, viewGroup: ViewGroup?): View {
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // attachToRoot is false because the RecyclerView adds the row itself; viewGroup only
            // supplies layout params and may be null.
            return inflater.inflate(R.layout.reciter_item_view, viewGroup, false)
        }
    }
}
