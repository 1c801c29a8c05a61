package com.renrinex.player.activity

import androidx.lifecycle.Observer

/**
 * Once the view model reports the player ready, the activity starts observing the playback state,
 * position and repeat.
 */
class PlayerReadyObserver(private val activity: PlayerActivity) : Observer<Boolean> {
    override fun onChanged(ready: Boolean?) {
        if (ready == true) activity.observeRequiredData()
    }
}
