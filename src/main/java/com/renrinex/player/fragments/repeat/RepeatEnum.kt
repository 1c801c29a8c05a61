package com.renrinex.player.fragments.repeat

/**
 * RepeatAyat: how many times each aya plays. RepeatRange: how many times the aya range plays.
 */
enum class RepeatEnum {
    RepeatAyat, RepeatRange
}
