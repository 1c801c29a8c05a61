// Stand-in for RxMusicPlayer's common extension calls (the library is not served): only the calls the app
// makes. All run on the main thread, as the app calls them.
package com.orfium.rx.musicplayer.common

import com.orfium.rx.musicplayer.RxMusicPlayer
import com.orfium.rx.musicplayer.media.Media

/** True when this list is the player's queue and a track of it is loading or playing. */
fun List<Media>.isPlaying(): Boolean = RxMusicPlayer.isQueue(this) && RxMusicPlayer.playWhenReady

/** Pauses the player when this list is its queue. */
fun List<Media>.pause() {
    if (RxMusicPlayer.isQueue(this)) RxMusicPlayer.pause()
}

/**
 * Play or stop: on the queue's own current track this pauses a playing track and resumes a paused
 * or stopped one; any other list becomes the queue and plays from index.
 */
fun List<Media>.playStop(repeat: Int, index: Int) {
    if (RxMusicPlayer.isQueue(this) && RxMusicPlayer.getQueue().value?.index == index) {
        RxMusicPlayer.adopt(this, repeat)
        if (RxMusicPlayer.playWhenReady) RxMusicPlayer.pause() else RxMusicPlayer.resume()
    } else {
        RxMusicPlayer.play(this, index, repeat)
    }
}

/** Play or stop this track: the current one pauses or resumes; another of the queue plays from its start. */
fun Media.playStop(repeat: Int) {
    val queue = RxMusicPlayer.getQueue().value
    RxMusicPlayer.setRepeat(repeat)
    when {
        RxMusicPlayer.current() == this ->
            if (RxMusicPlayer.playWhenReady) RxMusicPlayer.pause() else RxMusicPlayer.resume()
        queue != null && queue.media.contains(this) -> RxMusicPlayer.startTrack(queue.media.indexOf(this))
        else -> RxMusicPlayer.play(listOf(this), 0, repeat)
    }
}

/** Starts the list when nothing is loading or playing: its own queue resumes, another list plays from its start. */
fun playFromStopState(media: List<Media>, repeat: Int) {
    if (RxMusicPlayer.playWhenReady) return
    if (RxMusicPlayer.isQueue(media)) {
        RxMusicPlayer.adopt(media, repeat)
        RxMusicPlayer.resume()
    } else {
        RxMusicPlayer.play(media, 0, repeat)
    }
}

/** Sets how many times each track of this queue plays; index is the track the caller holds as current. */
fun List<Media>.setRepeat(repeat: Int, index: Int) {
    if (RxMusicPlayer.isQueue(this)) RxMusicPlayer.setRepeat(repeat)
}

/** Moves the current track to position (ms). */
fun Media.seek(position: Long) {
    if (RxMusicPlayer.current() == this) RxMusicPlayer.seek(position)
}

/** Moves the current track to position (ms). */
fun Media.seekTo(position: Int) {
    if (RxMusicPlayer.current() == this) RxMusicPlayer.seek(position.toLong())
}

/** Takes this track out of the queue. */
fun Media?.removeQueue() {
    if (this != null) RxMusicPlayer.remove(this)
}
