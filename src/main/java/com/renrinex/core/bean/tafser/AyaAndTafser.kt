/*
 * Pairs a tafser entry with its aya, which may be null.
 */
package com.renrinex.core.bean.tafser

import com.renrinex.core.bean.quran.Aya

data class AyaAndTafser(val tafserWithAya: TafserWithAya, val aya: Aya?)
