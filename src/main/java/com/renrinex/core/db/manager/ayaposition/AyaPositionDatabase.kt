/*
 * Opens the bundled marker-position database through Room, with a single DAO.
 */
package com.renrinex.core.db.manager.ayaposition

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

import com.renrinex.core.bean.aya_position.AyaPositions
import com.renrinex.core.db.dao.ayaposition.AyaPositionsDao

/**
 * The bundled Ayatpositions.db, opened like QuranDatabase.
 */
@Database(entities = [AyaPositions::class], version = 1, exportSchema = false)
abstract class AyaPositionDatabase : RoomDatabase() {

    abstract fun ayaPositionsDao(): AyaPositionsDao

    companion object {
        /**
         * Names both the file in the database folder and the asset it is first copied from.
         */
        const val NAME = "Ayatpositions.db"

        /**
         * allowMainThreadQueries lets AyaPositionDataSource answer synchronously on the calling
         * thread.
         */
        fun build(context: Context): AyaPositionDatabase =
            Room.databaseBuilder(context, AyaPositionDatabase::class.java, NAME)
                .createFromAsset(NAME)
                .allowMainThreadQueries()
                .build()
    }
}
