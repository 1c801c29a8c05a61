package com.renrinex.core.bean.quran

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

import java.io.Serializable

/**
 * One aya. id is the aya's number across the whole book, ayaNum its number inside its sura.
 * searchText is ayaDiac as TextUtils.filterSearchTxt normalises it; the word search matches it.
 * Serializable because it travels as an Intent extra.
 */
@Entity(tableName = "aya")
class Aya : Serializable {
    @PrimaryKey
    var id: Int = 0
    var ayaNum: Int = 0
    @ColumnInfo(index = true)
    var soraNum: Int = 0
    @ColumnInfo(index = true)
    var pageNum: Int = 0
    var partNum: Int = 0
    var ayaDiac: String = ""
    var searchText: String = ""
}
