package com.renrinex.core.db.manager.tafser

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import java.io.File

import com.renrinex.core.bean.tafser.TafserWithAya
import com.renrinex.core.db.manager.prefs.SharedPrefsData
import com.renrinex.core.utils.Constants

import io.reactivex.Observable

/**
 * Reads the selected tafser book: the database file named under Constants.TafserBookName in the
 * app's database folder, or the bundled Moyser.db when none is chosen or the chosen file has been
 * deleted; with neither file present there is no tafser. A book database holds one table:
 * tafser(id, itemType, ayaId, suraNum, pageNum, itemText, footnotes), its rows in reading order;
 * ayaId is the quran_data aya id of the entry's aya, NULL for entries without one.
 */
class TafserDataSource {

    /**
     * The first entry of the aya, emitted once when the book has one; completes without an item
     * otherwise. The query runs on the subscribing thread.
     */
    fun getTafserOfAya(context: Context, id: Int): Observable<TafserWithAya> {
        return Observable.create { emitter ->
            val rows = query(context, "ayaId = ?", id)
            if (rows.isNotEmpty()) emitter.onNext(rows[0].second)
            emitter.onComplete()
        }
    }

    /**
     * The entries of a page in reading order, each with its aya id (null when it has none).
     * Runs on the calling thread.
     */
    fun getTafserOfPage(context: Context, page: Int): List<Pair<Int?, TafserWithAya>> {
        return query(context, "pageNum = ?", page)
    }

    private fun query(context: Context, where: String, value: Int): List<Pair<Int?, TafserWithAya>> {
        val path = getBookPath(context)
        if (!File(path).exists()) return emptyList()
        val db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY)
        val rows = ArrayList<Pair<Int?, TafserWithAya>>()
        try {
            db.rawQuery(
                "SELECT itemType, suraNum, pageNum, itemText, footnotes, ayaId FROM tafser WHERE " +
                        where + " ORDER BY id", arrayOf(value.toString())
            ).use { cursor ->
                while (cursor.moveToNext()) {
                    val tafser = TafserWithAya(
                        itemType = cursor.getInt(0),
                        suraNum = cursor.getInt(1),
                        pageNum = cursor.getInt(2),
                        itemText = cursor.getString(3) ?: "",
                        footnotes = cursor.getString(4)
                    )
                    rows.add(Pair(if (cursor.isNull(5)) null else cursor.getInt(5), tafser))
                }
            }
        } finally {
            db.close()
        }
        return rows
    }

    private fun getBookPath(context: Context): String {
        val book = SharedPrefsData.getInstance(context).getSetting(Constants.TafserBookName, DEFAULT_BOOK)
        val file = context.getDatabasePath(book)
        return if (file.exists()) file.absolutePath else context.getDatabasePath(DEFAULT_BOOK).absolutePath
    }

    companion object {
        private const val DEFAULT_BOOK = "Moyser.db"
    }
}
