package com.renrinex.core.bean.quran

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * pageNum is the sura's first page; it is a var because the page bookmark list shows the
 * bookmarked page through it. searchText is the name as TextUtils.filterSearchTxt normalises it.
 */
@Entity(tableName = "sora")
class Sora {
    @PrimaryKey
    var id: Int = 0
    var name: String = ""
    var pageNum: Int = 0
    var ayatCount: Int = 0
    var searchText: String = ""
}
