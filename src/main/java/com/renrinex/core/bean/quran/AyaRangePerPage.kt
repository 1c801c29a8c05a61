package com.renrinex.core.bean.quran

/**
 * The ids (Aya.id) of the first and last aya of a page; both 0 on a page without ayat.
 */
class AyaRangePerPage {
    var startAya: Int = 0
    var endAya: Int = 0
}
