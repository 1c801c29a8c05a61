/*
 * Room entity for the quarters table, keyed by id, with AyaId, Quarter, Hezb and Part each indexed
 * for single-column filters.
 */
package com.renrinex.core.bean.quran

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "quarters")
class Quarter {
    @PrimaryKey
    var id: Int = 0
    @ColumnInfo(index = true)
    var AyaId: Int = 0
    @ColumnInfo(index = true)
    var Quarter: Int = 0
    @ColumnInfo(index = true)
    var Hezb: Int = 0
    @ColumnInfo(index = true)
    var Part: Int = 0
}
