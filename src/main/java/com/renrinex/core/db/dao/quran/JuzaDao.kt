/*
 * Reads the juz table: every juz in id order through an Observable, or a single juz by id on the
 * calling thread.
 */
package com.renrinex.core.db.dao.quran

import androidx.room.Dao
import androidx.room.Query

import com.renrinex.core.bean.quran.Juza

import io.reactivex.Observable

@Dao
interface JuzaDao {

    @Query("SELECT * FROM juza ORDER BY id")
    fun getAllAjza(): Observable<List<Juza>>

    @Query("SELECT * FROM juza WHERE id = :id")
    fun getJuzaById(id: Int): Juza
}
