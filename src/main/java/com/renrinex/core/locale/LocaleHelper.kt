package com.renrinex.core.locale

import android.content.Context
import android.content.res.Configuration
import com.renrinex.core.db.manager.prefs.SharedPrefsData
import com.renrinex.core.utils.Constants
import java.util.Locale

/**
 * Keeps the chosen language code under Constants.languageCode, in the same settings store that
 * SettingActivity reads (Arabic until one is chosen), and applies it to the screens.
 */
object LocaleHelper {

    /**
     * Returns a context whose Configuration carries the stored language; an activity that passes
     * it on from attachBaseContext resolves its strings in that language.
     */
    fun onAttach(context: Context): Context {
        val locale = Locale(getLanguage(context))
        Locale.setDefault(locale)
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(locale)
        configuration.setLayoutDirection(locale)
        return context.createConfigurationContext(configuration)
    }

    fun getLanguage(context: Context): String {
        return SharedPrefsData.getInstance(context).getSetting(Constants.languageCode, Constants.arabicCode)
    }

    /**
     * Stores the code. When it is the language already stored (a screen applying it again), the
     * context's own resources are switched to it in place. A newly chosen language is only stored:
     * the screen that chose it restarts, and the configuration of the resources it holds is left
     * as it is (those resources are shared with later screens created in that language).
     */
    fun changeLocale(code: String, context: Context) {
        val isNewChoice = code != getLanguage(context)
        SharedPrefsData.getInstance(context).changeSetting(Constants.languageCode, code)
        val locale = Locale(code)
        Locale.setDefault(locale)
        if (!isNewChoice) {
            val resources = context.resources
            val configuration = Configuration(resources.configuration)
            configuration.setLocale(locale)
            configuration.setLayoutDirection(locale)
            @Suppress("DEPRECATION")
            resources.updateConfiguration(configuration, resources.displayMetrics)
        }
    }
}
