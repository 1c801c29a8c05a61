// Stand-in for RxMusicPlayer's queue value (the library is not served): the tracks, the current index and
// how many times each track is played.
package com.orfium.rx.musicplayer.common

import com.orfium.rx.musicplayer.media.Media

data class Queue(val media: List<Media>, val index: Int, val repeat: Int)
