package com.renrinex.core.bean.tafser

/**
 * One entry of a tafser book. itemType 1 starts a sura; 3 and 6 are entries that show their aya.
 */
data class TafserWithAya(
    val itemType: Int,
    val suraNum: Int,
    val pageNum: Int,
    val itemText: String,
    val footnotes: String?
)
