package com.renrinex.core.bean.quran

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One row per page: partNum is the juz the page belongs to.
 */
@Entity(tableName = "pageProperities")
class PageProperities {
    @PrimaryKey
    var pageNum: Int = 0
    var partNum: Int = 0
}
