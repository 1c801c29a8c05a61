package com.renrinex.core.api.data

import com.google.gson.annotations.SerializedName

/**
 * The edition of the book: its page images' folder and count, whether pages get a border and a
 * page number, and its fonts (asset file names).
 */
data class Rawayah(
        @SerializedName("folder_name") val folderName: String,
        @SerializedName("pages_count") val pagesCount: Int,
        @SerializedName("draw_border") val drawBorder: Boolean,
        @SerializedName("draw_page_no") val drawPageNo: Boolean,
        @SerializedName("aya_font") val ayaFont: String?,
        @SerializedName("sura_juza_font") val suraJuzaFont: String?
)
