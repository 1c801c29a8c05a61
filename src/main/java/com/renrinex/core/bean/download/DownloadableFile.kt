package com.renrinex.core.bean.download

/**
 * A file to fetch from url into path (an absolute file path); sdCardPath is the app's folder on
 * external storage.
 */
data class DownloadableFile(
    val fileName: String,
    val id: Int,
    val url: String,
    val path: String,
    val sdCardPath: String
)
