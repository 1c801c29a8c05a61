package com.renrinex.core.bean.rectangle

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The area an aya covers on one line of a page, in the page image's own pixels (pages are
 * 1000 x 1600): top-left (x, y), width w, height h. ayaId is the aya's number in its sura.
 */
@Entity(tableName = "ayaRectangle")
class AyaRectangle {
    @PrimaryKey
    var id: Int = 0
    var ayaId: Int = 0
    var suraId: Int = 0
    var page: Int = 0
    var x: Int = 0
    var y: Int = 0
    var w: Int = 0
    var h: Int = 0
}
