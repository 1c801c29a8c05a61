// Stand-in for RxMusicPlayer's common.PlaybackState (the library is not served): only the states the app reads.
package com.orfium.rx.musicplayer.common

import com.orfium.rx.musicplayer.media.Media

sealed class PlaybackState {
    /** The track is loaded and its dur is known. */
    class DurationSet(val media: Media?) : PlaybackState()
    class Playing(val media: Media?) : PlaybackState()
    object Paused : PlaybackState()
    /** The last track of the queue has played out. */
    object Completed : PlaybackState()
    /** Closed from the player's notification; this stand-in has no notification, so never sent. */
    object close : PlaybackState()
    object Stopped : PlaybackState()
    /** The track could not be loaded (unreachable or unreadable). */
    object Idle : PlaybackState()
}
