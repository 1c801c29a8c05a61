/*
 * Plays a sora or its ayat for the player screen by building a Media list from the repository and
 * the active reciter and handing it to RxMusicPlayer. setData or setCurrentState picks the
 * listening state. initalizeMedia then builds either one track per aya (Tahfez) or one track per
 * sora onward, and startPlay or startOnceNotPlaying passes that list to the player with the repeat
 * count. registerCallbacksForPlaying feeds the player's state, position and queue streams back
 * into the LiveData fields and into currentIndex and currentPosition, which seek and setRepeat
 * read. Repeat must be set before any start call, since those calls unwrap it with !!.
 */
package com.renrinex.player.activity

import androidx.hilt.lifecycle.ViewModelInject
import android.content.Context
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.renrinex.core.api.data.Reciters
import com.renrinex.core.bean.quran.Aya
import com.renrinex.core.bean.quran.Sora
import com.renrinex.core.reporistory.DataReporisitory
import com.renrinex.core.utils.Constants
import com.renrinex.core.utils.Utility
import com.renrinex.player.fragments.repeat.RepeatEnum
import com.orfium.rx.musicplayer.RxMusicPlayer
import com.orfium.rx.musicplayer.common.isPlaying
import com.orfium.rx.musicplayer.common.pause
import com.orfium.rx.musicplayer.common.playFromStopState
import com.orfium.rx.musicplayer.common.playStop
import com.orfium.rx.musicplayer.common.removeQueue
import com.orfium.rx.musicplayer.common.seek
import com.orfium.rx.musicplayer.common.seekTo
import com.orfium.rx.musicplayer.common.setRepeat
import com.orfium.rx.musicplayer.common.PlaybackState
import com.orfium.rx.musicplayer.media.Media
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class PlayerViewModel @ViewModelInject constructor(var dataRepo: DataReporisitory) : ViewModel() {

    /**
     * Filled by initalizeMedia, or taken over from the player's queue when playback is already
     * running; seek, setRepeat and stopSound check isInitialized before touching it.
     */
    lateinit var media: MutableList<Media>

    var soraPlaying: MutableLiveData<Sora> = MutableLiveData()
    var ayaPlaying: MutableLiveData<Aya> = MutableLiveData()
    var ayaIndex: Int = 0
    var soraIndex: Int = 0 //Default values
    /**
     * Chooses the list form in initalizeMedia; setData or setCurrentState must assign it first, or
     * reading this lateinit field throws UninitializedPropertyAccessException.
     */
    private lateinit var listenningState: ListeningState
    var playState: MutableLiveData<PlaybackState> = MutableLiveData()
    var currentMedia: MutableLiveData<Media> = MutableLiveData()


  /**
   * Mirrors the player's queue index as reported by the queue stream; seek and setRepeat use it to
   * address the item now playing.
   */
  var currentIndex = 0
    /**
     * Last value from the position stream, kept as a plain number so seek can add an offset to it.
     */
    var currentPosition: Long = 0
  var position: MutableLiveData<Long> = MutableLiveData()
    var repeat: MutableLiveData<Int> = MutableLiveData()
    var playerReady = MutableLiveData<Boolean>()
    private val callbacks = CompositeDisposable()


    private fun getRepeatOfAya(): Int {
        return dataRepo.getRepeatOfAya()
    }

    /**
     * Rebuilds the list for the given sora and aya but starts nothing; playSoundFromSelection
     * calls startPlay afterwards.
     */
    fun initalizeWithSoraAndAya(sora: Int, aya: Int) {
        updateSoraAndAya(sora, aya)
        soraPlaying.postValue(dataRepo.getSoraById(sora))
        initalizeMedia()
    }

    private fun updateSoraAndAya(sora: Int, aya: Int) {
        this.soraIndex = sora
        this.ayaIndex = aya

    }


    private fun initalizeMedia() {
        media = ArrayList()
        // An unknown sora id leaves the list empty rather than keeping the old tracks.
        val sora = dataRepo.getSoraById(soraIndex) ?: return
        if (listenningState == ListeningState.Tahfez) {
            // Inclusive range: ayaIndex 3 in a sora of 7 ayat gives five tracks with ids 3 to 7,
            // and an ayaIndex above the count gives none.
            for (i in ayaIndex..sora.ayatCount) {
                media?.add(
                    Media(
                        id = i,
                        title = sora.searchText,
                        url = getReciter()?.ayahUrl + Utility.getFileNameOfSoraIndex(sora.id) + Utility.getFileNameOfSoraIndex(
                            i
                        ) + ".mp3",
                        soraState = 0,
                        repeatCount = 1,
                        artistName = getReciter()?.name,
                        artWorkURL = getReciter()?.image
                    )
                )
            }
        } else {
            sora?.let {
                // Queues the chosen sora and each one after it up to id 114, so starting at 110
                // yields up to five tracks; ids the repository does not return are skipped.
                for (soraId in sora.id..114) {

                    dataRepo.getSoraById(soraId)?.let { item ->
                        media?.add(
                            Media(
                                id = soraId,
                                title = item.searchText,
                                url = getReciter()?.suraUrl + Utility.getFileNameOfSoraIndex(item.id) + ".mp3",
                                soraState = 1,
                                repeatCount = item.ayatCount,
                                artistName = getReciter()?.name,
                                artWorkURL = getReciter()?.image
                            )
                        )
                    }

                }
            }
        }


    }


    /**
     * Resumes at currentIndex while the player has a queue and the index fits the rebuilt list;
     * otherwise starts from the first track. Needs repeat to be set already.
     */
    fun startPlay() {
        media?.let {
            RxMusicPlayer.getQueue().value?.let { queue ->
                if (currentIndex < it.size) {
                    media?.let { it.playStop(repeat.value!!, currentIndex) }
                    return
                }
            }

            media?.let { it.playStop(repeat.value!!, 0) }


        }
    }

    fun onPlayClicked() {
        // With nothing reported as current yet, the first item of the list becomes current and
        // goes to playStop; later clicks pass the current item with the repeat count.
        if (currentMedia.value == null) {
            media?.let {
                if (it.isNotEmpty()) {
                    currentMedia.value = media[0]
                    currentMedia.value?.let { play ->
                        play.playStop(repeat.value!!)
                    }

                }
            }
        } else {
            currentMedia.value?.let {
                it.playStop(repeat.value!!)
            }
        }
    }

    fun getReciter(): Reciters? {
        return dataRepo.getActiveReader()
    }

    fun seek(pos: Int, seekFromCurrentPosition: Boolean) {
        // Returns when no list was built or the queue index is past the end, for example after the
        // list was rebuilt shorter.
        if (!this::media.isInitialized || currentIndex >= media.size)
            return
        // A relative seek is dropped when it would pass the track's duration: position 10000 plus
        // 5000 against a duration of 12000 does nothing. An absolute seek goes straight to pos.
        if (seekFromCurrentPosition) {
            if (currentPosition + pos < media[currentIndex].dur) {
                media[currentIndex].seek(currentPosition + pos)
            }
        } else {
            media[currentIndex].seekTo(pos)
        }
    }

    fun setRepeat(rep: Int) {
        repeat.value = rep
        // When nothing is playing, the new value only sits in repeat, and the next start call
        // reads it from there.
        if (this::media.isInitialized && media.isPlaying()) {
            media.setRepeat(repeat.value!!, currentIndex)
        }
    }

    fun startOnceNotPlaying() {
        // If the player is already playing a queue, its list is adopted as it is and the running
        // playback is not restarted.
        if (RxMusicPlayer.getQueue() != null && RxMusicPlayer.getQueue().value != null && RxMusicPlayer.getQueue().value?.media?.isPlaying()!!) {
            media = RxMusicPlayer.getQueue().value?.media as MutableList<Media>
            return
        }
        viewModelScope.launch {
            async {
                startPlay()
                playFromStopState(media, repeat.value!!)
            }

        }
    }


    fun startInitalizing(context: Context) {
        viewModelScope.launch() {
            // Repeat is set first because startOnceNotPlaying unwraps repeat.value, with 1 used
            // when nothing was set. Callbacks are registered before starting so the first states
            // reach the LiveData.
            setRepeat(repeat.value ?: 1)
            registerCallbacksForPlaying()
            playerReady.value = true
            startOnceNotPlaying()
        }
    }

    fun stopSound() {
        if (this::media.isInitialized) media.pause()
    }


    fun registerCallbacksForPlaying() {
        // A new start replaces the callbacks of the last one.
        callbacks.clear()
        callbacks.add(RxMusicPlayer.getState().observeOn(AndroidSchedulers.mainThread()).subscribe({ state ->
            if (state is PlaybackState.Playing) {
                // Inside run, media resolves to the state's own item rather than the list field,
                // so currentMedia gets the single track the player reports.
                state.run {
                    currentMedia.value = media!!
                }
            } else if (state is PlaybackState.DurationSet) {
                state.run {
                    currentMedia.value = media!!
                    updateAyahIfSet(media!!)
                }
            }
            // Every state, including kinds not handled above, is published after the item fields
            // are updated.
            this.playState.value = state

        }, {
        }))
        // distinctUntilChanged drops repeated positions; each new value goes both to
        // currentPosition for seek and to position for observers.
        callbacks.add(RxMusicPlayer.getPosition().observeOn(AndroidSchedulers.mainThread()).distinctUntilChanged()
            .subscribe({
                currentPosition = it
                position.value = it
            }, {
            }))
        callbacks.add(RxMusicPlayer.getQueue().observeOn(AndroidSchedulers.mainThread()).distinctUntilChanged()
            .subscribe({
                currentIndex = it.index
                // The bounds check keeps an index past the end of the queue's list from throwing.
                if (currentIndex < it.media.size) {
                    currentMedia.value = it.media[it.index]
                }
                // Repeat follows the player, so a repeat changed there shows up here too.
                repeat.value = it.repeat
            }, {
            }))

    }

    private fun updateAyahIfSet(media: Media) {
        // soraState 0 marks per-aya tracks, whose id is passed together with soraIndex to
        // getAyaBySora; other tracks carry a sora id.
        if (media.soraState == 0) {
            ayaPlaying.postValue(dataRepo.getAyaBySora(media.id, soraIndex))
        } else
            soraPlaying.postValue(dataRepo.getSoraById(media.id))
    }

    fun onReciterChange(reciters: Reciters) {
        dataRepo.saveSelectedReciter(reciters)
        // Rebuilding the list reads the newly saved reciter, so the track URLs switch to it.
        playSoundFromSelection()

    }

    /**
     * The fields are assigned before this returns (the launch runs at once on the main thread),
     * so drawTabs builds the list from them. willPlayAyat true selects Tahfez.
     */
    fun setData(bundle: Bundle) {
        viewModelScope.launch {
            ayaIndex = bundle.getInt(Constants.ayaID)
            soraIndex = bundle.getInt(Constants.soraID)
            if (!bundle.getBoolean(Constants.willPlayAyat)) listenningState =
                ListeningState.Playing
            else listenningState =
                ListeningState.Tahfez
        }

    }

    fun onSoraChange(sora: Sora) {
        // Starts the new sora from its first aya and from the first queue position.
        this.soraIndex = sora.id
        this.ayaIndex = 1
        soraPlaying = MutableLiveData()
        currentIndex = 0
        playSoundFromSelection()
        currentIndex = 0


    }

    private fun playSoundFromSelection() {
        // The old list is paused before it is replaced, since stopSound acts on whatever media
        // holds.
        stopSound()
        media = ArrayList()
        initalizeWithSoraAndAya(soraIndex, ayaIndex)
        startPlay()
    }

    fun saveRepeatTimes(selection: Int, repet: RepeatEnum) {
        // Only the aya repeat is applied to the player at once; a range repeat is only saved.
        if (repet == RepeatEnum.RepeatAyat) {
            dataRepo.saveRepeatOfAya(selection)
            setRepeat(selection)
        } else {
            dataRepo.saveRepeatOfRange(selection)
        }
    }

    fun setCurrentState(state: ListeningState) {
        listenningState = state
        // Playing always forces a repeat of 1, while Tahfez takes the saved aya repeat; the list
        // is then rebuilt for the new state and restarted.
        when (listenningState) {
            ListeningState.Playing -> repeat.value = 1
            ListeningState.Tahfez -> repeat.value = getRepeatOfAya()
        }
        playSoundFromSelection()
    }

    fun clearQueue() {

        if (media != null && media.size > 0) {

            for (item in 0 until media.size) {
                media?.get(item).removeQueue()
            }
        }
    }

    fun resetObserving(context:Context) {
        // New LiveData instances replace the old ones, so observers must subscribe again; those
        // still attached to the old objects get no further values.
        RxMusicPlayer.resetState()
        soraPlaying = MutableLiveData()
        ayaPlaying = MutableLiveData()
        playState = MutableLiveData()
        currentMedia = MutableLiveData()


      position = MutableLiveData()
        repeat = MutableLiveData()
        playerReady = MutableLiveData()
        RxMusicPlayer.stop(context)
    }

    override fun onCleared() {
        // Ends the player subscriptions so they stop writing into this ViewModel.
        callbacks.dispose()
        super.onCleared()
    }
}
