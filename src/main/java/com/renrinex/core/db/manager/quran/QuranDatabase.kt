package com.renrinex.core.db.manager.quran

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

import com.renrinex.core.bean.quran.Aya
import com.renrinex.core.bean.quran.Juza
import com.renrinex.core.bean.quran.PageProperities
import com.renrinex.core.bean.quran.Quarter
import com.renrinex.core.bean.quran.Sora
import com.renrinex.core.db.dao.quran.AyaDao
import com.renrinex.core.db.dao.quran.JuzaDao
import com.renrinex.core.db.dao.quran.PageProperitiesDao
import com.renrinex.core.db.dao.quran.QuarterDao
import com.renrinex.core.db.dao.quran.SoraDao

/**
 * The bundled quran_data.db. Its file is the asset of the same name, copied into the app's
 * database folder (by DatabaseCopier, or by Room on first open when it is not there yet); Room
 * checks its schema and keeps its rows.
 */
@Database(
    entities = [Sora::class, Aya::class, Juza::class, PageProperities::class, Quarter::class],
    version = 1,
    exportSchema = false
)
abstract class QuranDatabase : RoomDatabase() {

    abstract fun soraDao(): SoraDao

    abstract fun ayaDao(): AyaDao

    abstract fun juzaDao(): JuzaDao

    abstract fun pageProperitiesDao(): PageProperitiesDao

    abstract fun quarterDao(): QuarterDao

    companion object {
        const val NAME = "quran_data.db"

        /**
         * Queries may run on the calling thread: the app reads pages, suras and ayat in place.
         */
        fun build(context: Context): QuranDatabase =
            Room.databaseBuilder(context, QuranDatabase::class.java, NAME)
                .createFromAsset(NAME)
                .allowMainThreadQueries()
                .build()
    }
}
