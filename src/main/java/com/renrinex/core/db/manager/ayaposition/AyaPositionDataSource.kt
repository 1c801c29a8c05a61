package com.renrinex.core.db.manager.ayaposition

import com.renrinex.core.bean.aya_position.AyaPositions

/**
 * Marker positions on the pages (page image pixels, pages 1000 x 1600). Both run on the calling
 * thread.
 */
class AyaPositionDataSource(val db: AyaPositionDatabase) {

    /**
     * The end-of-aya markers of the page.
     */
    fun getAyatPositionsInPage(page: Int): List<AyaPositions> {
        return db.ayaPositionsDao().getAyatPositionsInPage(page)
    }

    /**
     * The sura header bands of the page.
     */
    fun getSuraPositionsInPage(page: Int): List<AyaPositions> {
        return db.ayaPositionsDao().getSuraPositionsInPage(page)
    }
}
