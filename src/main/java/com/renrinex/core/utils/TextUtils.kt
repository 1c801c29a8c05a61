package com.renrinex.core.utils

/**
 * Search text handling. The stored search texts (Sora.searchText, Aya.searchText) were made with
 * filterSearchTxt, so a typed word matches them once it goes through the same function.
 */
object TextUtils {

    /**
     * The typed text trimmed, inner blanks made single spaces, and Arabic-Indic digits made
     * ASCII digits ("١٢" gives "12").
     */
    @JvmStatic
    fun getWordFiltered(word: String): String {
        val out = StringBuilder(word.length)
        for (c in word) {
            out.append(
                when (c) {
                    in '\u0660'..'\u0669' -> '0' + (c - '\u0660')
                    in '\u06F0'..'\u06F9' -> '0' + (c - '\u06F0')
                    else -> c
                }
            )
        }
        return out.toString().trim().replace(Regex("\\s+"), " ")
    }

    /**
     * True when the text is a whole number that fits an Int (ASCII digits only).
     */
    @JvmStatic
    fun isNumber(word: String): Boolean {
        return word.isNotEmpty() && word.all { it in '0'..'9' } && word.toIntOrNull() != null
    }

    /**
     * Arabic text normalised for matching: diacritics, Quranic marks and tatweel dropped, the
     * alef forms (أ إ آ ٱ) made plain alef, alef maqsura made ya, ta marbuta made ha, and blanks
     * made single spaces.
     */
    @JvmStatic
    fun filterSearchTxt(text: String): String {
        val out = StringBuilder(text.length)
        for (c in text) {
            when {
                c in '\u0610'..'\u061A' || c in '\u064B'..'\u065F' || c == '\u0670' ||
                        c in '\u06D6'..'\u06ED' || c == '\u0640' -> Unit
                c == '\u0623' || c == '\u0625' || c == '\u0622' || c == '\u0671' -> out.append('\u0627')
                c == '\u0649' -> out.append('\u064A')
                c == '\u0629' -> out.append('\u0647')
                else -> out.append(c)
            }
        }
        return out.toString().trim().replace(Regex("\\s+"), " ")
    }
}
