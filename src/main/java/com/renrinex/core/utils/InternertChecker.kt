package com.renrinex.core.utils

import android.content.Context
import android.net.ConnectivityManager

/**
 * Whether the device has a connected network, before a download starts.
 */
class InternertChecker(val context: Context) {

    @Suppress("DEPRECATION")
    fun checkInternetToContinueDownload(): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return manager.activeNetworkInfo?.isConnected == true
    }
}
