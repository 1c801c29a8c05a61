// Stand-in for RxMusicPlayer's media.Media (the library is not served): only the fields the app reads.
package com.orfium.rx.musicplayer.media

/**
 * One track of the queue. dur is the track's length in milliseconds, 0 until the player has
 * loaded it; it is not part of equality, so a rebuilt list of the same tracks equals the queue.
 */
data class Media(
    val id: Int,
    val title: String?,
    val url: String?,
    val soraState: Int,
    val repeatCount: Int,
    val artistName: String?,
    val artWorkURL: String?,
    val reciterName: String? = artistName,
    val reciterPic: String? = artWorkURL
) {
    var dur: Long = 0
}
