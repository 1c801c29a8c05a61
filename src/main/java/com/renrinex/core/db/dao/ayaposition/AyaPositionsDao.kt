/*
 * Reads the markers of one page, split by ayaId: rows above zero are end-of-aya markers, rows at
 * zero are sura header bands.
 */
package com.renrinex.core.db.dao.ayaposition

import androidx.room.Dao
import androidx.room.Query

import com.renrinex.core.bean.aya_position.AyaPositions

@Dao
interface AyaPositionsDao {

    /**
     * Both queries return rows in id order.
     */
    @Query("SELECT * FROM ayaPositions WHERE page = :page AND ayaId > 0 ORDER BY id")
    fun getAyatPositionsInPage(page: Int): List<AyaPositions>

    @Query("SELECT * FROM ayaPositions WHERE page = :page AND ayaId = 0 ORDER BY id")
    fun getSuraPositionsInPage(page: Int): List<AyaPositions>
}
