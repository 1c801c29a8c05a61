/*
 * Reads the sora table: every sura in id order, one sura by id, or suras by a LIKE pattern over
 * the normalised name.
 */
package com.renrinex.core.db.dao.quran

import androidx.room.Dao
import androidx.room.Query

import com.renrinex.core.bean.quran.Sora

import io.reactivex.Observable

@Dao
interface SoraDao {

    @Query("SELECT * FROM sora ORDER BY id")
    fun getAllSoras(): Observable<List<Sora>>

    /**
     * Returns the same row as getSoraById, delivered through an Observable.
     */
    @Query("SELECT * FROM sora WHERE id = :id")
    fun getSoraByID(id: Int): Observable<Sora>

    @Query("SELECT * FROM sora WHERE id = :id")
    fun getSoraById(id: Int): Sora

    /**
     * word is a LIKE pattern over the normalised name (searchText).
     */
    @Query("SELECT * FROM sora WHERE searchText LIKE :word ORDER BY id")
    fun searchWithWord(word: String): List<Sora>
}
