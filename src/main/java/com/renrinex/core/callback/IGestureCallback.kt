package com.renrinex.core.callback

import com.renrinex.core.bean.quran.Aya

/**
 * Gestures and header taps on one Quran page. aya and sora are numbers: the aya's number inside
 * its sura and the sura's number.
 */
interface IGestureCallback {
    fun onSingleTap()
    fun onDoubleTap(aya: Int, sora: Int)
    fun onAyaSelected(aya: Aya)
    fun onRequestSura()
    fun onRequestJuza()
    fun onRequestPage()
}
