package com.renrinex.core.utils

import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import com.renrinex.core.db.manager.prefs.SharedPrefsData

/**
 * Applies the stored night mode (Constants.NightState, 1 = night, as DataReporisitory stores it)
 * to the app's AppCompat night mode. AppCompat ignores a mode that is already set, so calling this
 * again with an unchanged setting does nothing.
 */
object NightModeUtil {

    fun loadNightMode(context: Context) {
        val isNight = SharedPrefsData.getInstance(context).getSetting(Constants.NightState, 0) == 1
        AppCompatDelegate.setDefaultNightMode(
            if (isNight) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO
        )
    }
}
