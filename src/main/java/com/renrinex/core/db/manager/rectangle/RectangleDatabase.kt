/*
 * Opens the bundled rectangles database through Room, with a single DAO for AyaRectangle rows.
 */
package com.renrinex.core.db.manager.rectangle

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

import com.renrinex.core.bean.rectangle.AyaRectangle
import com.renrinex.core.db.dao.rectangle.AyaRectangleDao

/**
 * The bundled rectangles.db, opened like QuranDatabase.
 */
@Database(entities = [AyaRectangle::class], version = 1, exportSchema = false)
abstract class RectangleDatabase : RoomDatabase() {

    abstract fun ayaRectangleDao(): AyaRectangleDao

    companion object {
        /**
         * Names both the file in the database folder and the asset it is copied from.
         */
        const val NAME = "rectangles.db"

        /**
         * createFromAsset copies the asset only when no database file exists yet.
         * allowMainThreadQueries lets getAyaInBounds run on the calling thread.
         */
        fun build(context: Context): RectangleDatabase =
            Room.databaseBuilder(context, RectangleDatabase::class.java, NAME)
                .createFromAsset(NAME)
                .allowMainThreadQueries()
                .build()
    }
}
