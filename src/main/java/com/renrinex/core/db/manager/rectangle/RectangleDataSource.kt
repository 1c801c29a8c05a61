package com.renrinex.core.db.manager.rectangle

import com.renrinex.core.bean.rectangle.AyaRectangle

import io.reactivex.Observable

/**
 * The areas of the ayat on the pages (page image pixels, pages 1000 x 1600).
 */
class RectangleDataSource(val db: RectangleDatabase) {

    /**
     * ayaID is the aya's number inside its sura soraId.
     */
    fun getRectanglesOfAya(ayaID: Int, soraId: Int): Observable<List<AyaRectangle>> {
        return db.ayaRectangleDao().getRectanglesOfAya(ayaID, soraId)
    }

    /**
     * The rectangles of page pageNo that hold the point (x, y); runs on the calling thread.
     */
    fun getAyaInBounds(x: Int, y: Int, pageNo: Int): List<AyaRectangle> {
        return db.ayaRectangleDao().getAyaInBounds(x, y, pageNo)
    }
}
