package com.renrinex.player.activity

/**
 * Run in the activity's lifecycle scope: starts the view model's player work (repeat, playback
 * callbacks, ready flag and the first play).
 */
class PlayerLifecycleJob(activity: PlayerActivity) {
    init {
        activity.viewModel.startInitalizing(activity)
    }
}
