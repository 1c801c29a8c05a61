package com.renrinex.core.db.dao.quran

import androidx.room.Dao
import androidx.room.Query

import com.renrinex.core.bean.quran.PageProperities

@Dao
interface PageProperitiesDao {

    /**
     * page is the page number (1-based); null for a page the book does not have.
     */
    @Query("SELECT * FROM pageProperities WHERE pageNum = :page")
    fun getPageProperities(page: Int): PageProperities
}
