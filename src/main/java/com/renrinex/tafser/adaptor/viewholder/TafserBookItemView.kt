/*
 * Binds one tafsir book to a list row. The row shows the book's name and exactly one of two
 * buttons, download or delete. Which one depends on whether a file named book.fileName exists at
 * the app's database path. downloadBook passes that same database path to DownloadUsecase as a
 * target. deleteDB removes the file and switches the buttons straight away. getView inflates the
 * row layout this holder expects.
 */
package com.renrinex.tafser.adaptor.viewholder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renrinex.core.api.data.TafserBook
import com.renrinex.core.bean.download.DownloadableFile
import com.renrinex.core.callback.ISelection
import com.renrinex.core.download.DownloadUsecase
import com.renrinex.core.utils.Constants
import com.renrinex.tafser.R
import kotlin.random.Random

class TafserBookItemView(itemView: View) : RecyclerView.ViewHolder(itemView) {
    fun bindView(context: Context, book: TafserBook, iSelection: ISelection) {
        itemView.findViewById<TextView>(R.id.tafserbookitem_txt_bookname).text = book.name
        // A click on the name is handed to BookNameClickListener with the context, the book and
        // the selection callback.
        itemView.findViewById<TextView>(R.id.tafserbookitem_txt_bookname).setOnClickListener(
            BookNameClickListener(context, book, iSelection)
        )

        itemView.findViewById<ImageButton>(R.id.tafserbookitem_btn_download).setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(view: View?) {
                    downloadBook(context, book)
                }
            }
        )

        itemView.findViewById<ImageButton>(R.id.tafserbookitem_btn_delete).setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(view: View?) {
                    deleteDB(context, book)
                }
            }
        )

        // Button state is decided only here, from the file on disk at bind time.
        if (context.getDatabasePath(book.fileName).exists()) {
            itemView.findViewById<ImageButton>(R.id.tafserbookitem_btn_delete).visibility =
                View.VISIBLE
            itemView.findViewById<ImageButton>(R.id.tafserbookitem_btn_download).visibility =
                View.GONE
        } else {
            itemView.findViewById<ImageButton>(R.id.tafserbookitem_btn_delete).visibility =
                View.GONE
            itemView.findViewById<ImageButton>(R.id.tafserbookitem_btn_download).visibility =
                View.VISIBLE
        }

    }

    /**
     * The buttons are not switched here. The delete button appears only when bindView runs again
     * and finds the file.
     */
    private fun downloadBook(context: Context, book: TafserBook) {
        DownloadUsecase().downloadFile(
            DownloadableFile(
                book.fileName,
                Random.nextInt(1, 250),
                book.url,
                context.getDatabasePath(book.fileName).absolutePath,
                Constants.appSdCardPath,
            )
        )
    }

    /**
     * The boolean returned by delete() is not checked, so the buttons switch whatever the outcome.
     */
    private fun deleteDB(context: Context, book: TafserBook) {
        context.getDatabasePath(book.fileName).delete()
        itemView.findViewById<ImageButton>(R.id.tafserbookitem_btn_download).visibility =
            View.VISIBLE
        itemView.findViewById<ImageButton>(R.id.tafserbookitem_btn_delete).visibility = View.GONE
    }


    companion object {


        /**
         * Inflates tafser_book_item with attachToRoot false, so the RecyclerView attaches the row
         * itself.
         */
        fun getView(context: Context, viewGroup: ViewGroup?): View {
            val layoutInflater: LayoutInflater =
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            return layoutInflater.inflate(R.layout.tafser_book_item, viewGroup, false)
        }
    }


}
