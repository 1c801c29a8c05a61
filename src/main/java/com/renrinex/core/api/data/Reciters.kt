/*
 * Gson-mapped reciter record in which SerializedName ties each property to its JSON key, so
 * imgName reads rec_name_image and folderName reads folder_name.
 */
package com.renrinex.core.api.data

import com.google.gson.annotations.SerializedName

data class Reciters(
        @SerializedName("id") val id: Int,
        @SerializedName("name") val name: String,
        @SerializedName("image") val image: String,
        @SerializedName("rec_name_image") val imgName: String,
        @SerializedName("ayah_url") val ayahUrl: String,
        @SerializedName("sura_url") val suraUrl: String,
        @SerializedName("folder_name") val folderName: String
)
