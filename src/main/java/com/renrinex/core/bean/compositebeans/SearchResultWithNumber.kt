package com.renrinex.core.bean.compositebeans

import com.renrinex.core.bean.quran.Juza
import com.renrinex.core.bean.quran.Sora

/**
 * A number typed in the search: the page of that number, and the sura and juz of that number
 * when they exist.
 */
data class SearchResultWithNumber(val number: Int, val sora: Sora?, val juza: Juza?)
