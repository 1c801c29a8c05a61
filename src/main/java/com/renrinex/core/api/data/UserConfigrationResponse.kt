package com.renrinex.core.api.data

import com.google.gson.annotations.SerializedName

/**
 * The configuration document: Constants.moshafConfigrationStr, or ApiService's answer.
 */
data class UserConfigrationResponse(
        @SerializedName("user_configration") val userConfigration: UserConfigration
)
