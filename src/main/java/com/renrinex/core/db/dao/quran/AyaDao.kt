package com.renrinex.core.db.dao.quran

import androidx.room.Dao
import androidx.room.Query

import com.renrinex.core.bean.quran.Aya
import com.renrinex.core.bean.quran.AyaRangePerPage

import io.reactivex.Observable

@Dao
interface AyaDao {

    @Query("SELECT * FROM aya WHERE pageNum = :page ORDER BY id")
    fun getAyatOfPage(page: Int): Observable<List<Aya>>

    @Query("SELECT * FROM aya WHERE soraNum = :sora ORDER BY id")
    fun getAyatOfSura(sora: Int): Observable<List<Aya>>

    @Query("SELECT * FROM aya WHERE partNum = :partNo ORDER BY id")
    fun getAyatOfPart(partNo: Int): Observable<List<Aya>>

    @Query("SELECT * FROM aya WHERE id = :id")
    fun getAyaByID(id: Int): Aya

    /**
     * 0 when there is no aya with that id.
     */
    @Query("SELECT pageNum FROM aya WHERE id = :ayaId")
    fun getPageOfAya(ayaId: Int): Int

    /**
     * aya is the aya's number inside sura; 0 when there is no such aya.
     */
    @Query("SELECT pageNum FROM aya WHERE ayaNum = :aya AND soraNum = :sora")
    fun getPageOfAyaAndSora(aya: Int, sora: Int): Int

    @Query("SELECT MIN(id) AS startAya, MAX(id) AS endAya FROM aya WHERE pageNum = :page")
    fun getRangeOfAyatInPage(page: Int): AyaRangePerPage

    @Query("SELECT * FROM aya WHERE pageNum = :page ORDER BY id LIMIT 1")
    fun getFirstAyaInPage(page: Int): Aya?

    /**
     * word is a LIKE pattern over the normalised text (searchText).
     */
    @Query("SELECT * FROM aya WHERE searchText LIKE :word ORDER BY id")
    fun searchWithWord(word: String): List<Aya>

    @Query("SELECT * FROM aya WHERE ayaNum = :ayaId AND soraNum = :soraId")
    fun getAyaBySoraAndID(ayaId: Int, soraId: Int): Aya?

    /**
     * ayat are aya ids as text; entries that are no id (such as "") match nothing.
     */
    @Query("SELECT * FROM aya WHERE id IN (:ayat) ORDER BY id")
    fun getAyatByIds(ayat: List<String>): List<Aya>
}
