package com.renrinex.player.activity

/**
 * Playing: the listen tab, one track per sora. Tahfez: the memorise tab, one track per aya with
 * the stored repeat count.
 */
enum class ListeningState {
    Playing, Tahfez
}
