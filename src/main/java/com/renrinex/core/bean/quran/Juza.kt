package com.renrinex.core.bean.quran

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * ayaNo is the id (Aya.id) of the juz's first aya.
 */
@Entity(tableName = "juza")
class Juza {
    @PrimaryKey
    var id: Int = 0
    var juzaName: String = ""
    var ayaNo: Int = 0
}
