package com.renrinex.tafser.adaptor.viewholder

import android.content.Context
import android.view.View
import android.widget.Toast

import com.renrinex.core.api.data.TafserBook
import com.renrinex.core.callback.ISelection
import com.renrinex.core.db.manager.prefs.SharedPrefsData
import com.renrinex.core.utils.Constants
import com.renrinex.tafser.R

/**
 * Choosing a book whose database is present makes it the book that TafserDataSource reads
 * (its file name under Constants.TafserBookName). A book not yet downloaded is not chosen.
 */
class BookNameClickListener(val context: Context, val book: TafserBook, val iSelection: ISelection) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        if (context.getDatabasePath(book.fileName).exists()) {
            SharedPrefsData.getInstance(context).changeSetting(Constants.TafserBookName, book.fileName)
            iSelection.onSelect(book)
        } else {
            Toast.makeText(context, R.string.tafser_download_first, Toast.LENGTH_SHORT).show()
        }
    }
}
