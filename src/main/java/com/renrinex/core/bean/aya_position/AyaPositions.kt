package com.renrinex.core.bean.aya_position

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A marker on a page image, in the page image's own pixels (pages are 1000 x 1600): the centre
 * (x, y) of an aya's end-number marker (ayaId = the aya's number in its sura), or, with
 * ayaId = 0, the centre of a sura's header band.
 */
@Entity(tableName = "ayaPositions")
class AyaPositions {
    @PrimaryKey
    var id: Int = 0
    @ColumnInfo(index = true)
    var page: Int = 0
    var suraId: Int = 0
    var ayaId: Int = 0
    var x: Int = 0
    var y: Int = 0
}
