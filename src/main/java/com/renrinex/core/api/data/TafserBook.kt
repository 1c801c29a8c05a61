/*
 * Gson-mapped record holding the name, url and file_name JSON keys as properties.
 */
package com.renrinex.core.api.data

import com.google.gson.annotations.SerializedName

data class TafserBook(
        @SerializedName("name") val name: String,
        @SerializedName("url") val url: String,
        @SerializedName("file_name") val fileName: String
)
