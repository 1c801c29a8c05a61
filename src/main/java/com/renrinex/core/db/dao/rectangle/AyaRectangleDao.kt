/*
 * Room DAO for ayaRectangle rows, which are boxes given by x, y, w and h on a page. Lookups by
 * aya, page or sura return Observables, and the hit test returns a plain list.
 */
package com.renrinex.core.db.dao.rectangle

import androidx.room.Dao
import androidx.room.Query

import com.renrinex.core.bean.rectangle.AyaRectangle

import io.reactivex.Observable

@Dao
interface AyaRectangleDao {

    @Query("SELECT * FROM ayaRectangle WHERE ayaId=:ayaId AND suraId=:soraID")
    fun getRectanglesOfAya(ayaId: Int, soraID: Int): Observable<List<AyaRectangle>>


    @Query("SELECT * FROM ayaRectangle WHERE page=:pageNo")
    fun getRectanglesOfPage(pageNo: Int): Observable<List<AyaRectangle>>

    @Query("SELECT * FROM ayaRectangle WHERE suraId=:soraID")
    fun getRectanglesOfSora(soraID: Int): Observable<List<AyaRectangle>>

    /**
     * The hit test includes the edges: a rectangle with x=100 and w=50 matches any xpos from 100
     * through 150, and several rows or none may match.
     */
    @Query(
        "SELECT * FROM ayaRectangle WHERE " +
                "(:xpos >= x AND :xpos <= (x + w) AND :ypos >= y AND :ypos <= (y + h)) " +
                "AND page=:pgNo"
    )
    fun getAyaInBounds(xpos: Int, ypos: Int, pgNo: Int): List<AyaRectangle>

}
