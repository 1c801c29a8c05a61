// Stand-in for RxMusicPlayer (the library is not served). Sound output is a device: this player keeps the
// real queue, index, repeat count, position and states, loads each track's URL to learn its length, and
// lets a clock on the main looper play it; it makes no sound.
package com.orfium.rx.musicplayer

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.orfium.rx.musicplayer.common.PlaybackState
import com.orfium.rx.musicplayer.common.Queue
import com.orfium.rx.musicplayer.media.Media
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.net.HttpURLConnection
import java.net.URL

object RxMusicPlayer {
    /** A repeat count of this or more (the app's "no limit" choice) repeats a track until paused. */
    private const val NO_LIMIT = 4
    private const val TICK = 500L
    private val V1_LAYER3 = intArrayOf(0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320, 0)
    private val V2_LAYER3 = intArrayOf(0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160, 0)

    private var state = BehaviorSubject.create<PlaybackState>()
    private var position = BehaviorSubject.createDefault(0L)
    private var queue = BehaviorSubject.create<Queue>()
    private val handler by lazy { Handler(Looper.getMainLooper()) }
    private val tick = Runnable { onTick() }

    /** The activity a notification would open; kept as the service would keep it. */
    private var intent: Intent? = null

    /** True while a track is loading or playing. */
    internal var playWhenReady = false
    private var loaded = false
    private var played = 0
    private var pos = 0L
    private var loadId = 0

    fun start(context: Context, intent: Intent) {
        this.intent = intent
    }

    fun getState(): Observable<PlaybackState> = state

    fun getPosition(): Observable<Long> = position

    fun getQueue(): BehaviorSubject<Queue> = queue

    /** Forgets the queue, position and state; subscribers of the old ones get nothing more. */
    fun resetState() {
        halt()
        loaded = false
        played = 0
        pos = 0
        state = BehaviorSubject.create()
        position = BehaviorSubject.createDefault(0L)
        queue = BehaviorSubject.create()
    }

    fun stop(context: Context) {
        halt()
        pos = 0
        position.onNext(0L)
        state.onNext(PlaybackState.Stopped)
    }

    internal fun current(): Media? = queue.value?.let { it.media.getOrNull(it.index) }

    internal fun isQueue(list: List<Media>) = queue.value?.media == list

    /** Makes the caller's equal list the queue's, carrying over the lengths already known. */
    internal fun adopt(list: List<Media>, repeat: Int) {
        val q = queue.value ?: return
        list.forEachIndexed { i, media -> media.dur = q.media[i].dur }
        queue.onNext(q.copy(media = ArrayList(list), repeat = repeat))
    }

    internal fun setRepeat(repeat: Int) {
        queue.value?.let { queue.onNext(it.copy(repeat = repeat)) }
    }

    internal fun play(list: List<Media>, index: Int, repeat: Int) {
        queue.onNext(Queue(ArrayList(list), index, repeat))
        startTrack(index)
    }

    /** Plays the queue's track at index from its start: loads it first, off the main thread. */
    internal fun startTrack(index: Int) {
        halt()
        queue.value?.let { if (it.index != index) queue.onNext(it.copy(index = index)) }
        played = 0
        pos = 0
        loaded = false
        position.onNext(0L)
        val media = current()
        if (media == null) {
            state.onNext(PlaybackState.Completed)
            return
        }
        playWhenReady = true
        val id = ++loadId
        Single.fromCallable { lengthOf(media.url) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ dur ->
                if (id == loadId) {
                    media.dur = dur
                    loaded = true
                    state.onNext(PlaybackState.DurationSet(media))
                    resume()
                }
            }, {
                if (id == loadId) {
                    playWhenReady = false
                    state.onNext(PlaybackState.Idle)
                }
            })
    }

    internal fun resume() {
        val media = current() ?: return
        if (!loaded) return startTrack(queue.value!!.index)
        if (pos >= media.dur) {
            played = 0
            pos = 0
            position.onNext(0L)
        }
        playWhenReady = true
        state.onNext(PlaybackState.Playing(media))
        handler.removeCallbacks(tick)
        handler.postDelayed(tick, TICK)
    }

    internal fun pause() {
        if (!playWhenReady) return
        halt()
        state.onNext(PlaybackState.Paused)
    }

    internal fun seek(to: Long) {
        val media = current() ?: return
        if (!loaded) return
        pos = to.coerceIn(0L, media.dur)
        position.onNext(pos)
    }

    internal fun remove(media: Media) {
        val q = queue.value ?: return
        val i = q.media.indexOf(media)
        if (i < 0) return
        val rest = ArrayList(q.media).apply { removeAt(i) }
        queue.onNext(q.copy(media = rest, index = if (i < q.index) q.index - 1 else q.index))
        if (i == q.index) {
            if (playWhenReady) startTrack(q.index) else {
                loaded = false
                pos = 0
                position.onNext(0L)
            }
        }
    }

    private fun halt() {
        handler.removeCallbacks(tick)
        loadId++
        playWhenReady = false
    }

    private fun onTick() {
        val media = current() ?: return
        pos = minOf(pos + TICK, media.dur)
        position.onNext(pos)
        if (pos < media.dur) {
            handler.postDelayed(tick, TICK)
            return
        }
        val q = queue.value!!
        played++
        when {
            q.repeat >= NO_LIMIT || played < q.repeat -> {
                pos = 0
                position.onNext(0L)
                handler.postDelayed(tick, TICK)
            }
            q.index + 1 < q.media.size -> startTrack(q.index + 1)
            else -> {
                halt()
                state.onNext(PlaybackState.Completed)
            }
        }
    }

    /** Fetches the track and reads its length (ms) from its first MPEG audio (layer III) frame header. */
    private fun lengthOf(url: String?): Long {
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            connection.connectTimeout = 5000
            connection.readTimeout = 5000
            if (connection.responseCode != HttpURLConnection.HTTP_OK) throw IllegalStateException("HTTP " + connection.responseCode)
            val length = connection.contentLengthLong
            val head = ByteArray(4)
            var read = 0
            connection.inputStream.use { input ->
                while (read < 4) {
                    val n = input.read(head, read, 4 - read)
                    if (n < 0) break
                    read += n
                }
            }
            val b1 = head[1].toInt()
            if (read < 4 || length <= 0 || head[0] != 0xFF.toByte() || b1 and 0xE0 != 0xE0 || b1 shr 1 and 3 != 1)
                throw IllegalStateException("not an MPEG layer III stream: $url")
            val kbps = (if (b1 shr 3 and 3 == 3) V1_LAYER3 else V2_LAYER3)[head[2].toInt() shr 4 and 15]
            if (kbps == 0) throw IllegalStateException("free or bad bitrate: $url")
            return length * 8 / kbps
        } finally {
            connection.disconnect()
        }
    }
}
