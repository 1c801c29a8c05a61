package com.renrinex.core.api.data

import com.google.gson.annotations.SerializedName

/**
 * Colours are "#RRGGBB". The images are addresses whose last path segment names the image
 * (saveUserConfiguration keeps that name).
 */
data class Theme(
        @SerializedName("aya_image") val ayaImage: String?,
        @SerializedName("sura_header_image") val suraHeaderImage: String?,
        @SerializedName("primary_color") val primaryColor: String,
        @SerializedName("secondry_color") val secondryColor: String,
        @SerializedName("aya_image_night") val ayaImageNight: String?,
        @SerializedName("border_url") val borderUrl: String
)
