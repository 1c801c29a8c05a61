/*
 * Bundles the edition, theme, tafser books and reciters that Gson reads from the user_configration
 * object.
 */
package com.renrinex.core.api.data

import com.google.gson.annotations.SerializedName

data class UserConfigration(
        @SerializedName("rawayah") val rawayah: Rawayah,
        @SerializedName("theme") val theme: Theme,
        @SerializedName("books") val books: List<TafserBook>,
        @SerializedName("reciters") val reciters: List<Reciters>
)
