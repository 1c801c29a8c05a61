package com.renrinex.core.locale

import android.content.Context
import android.content.res.Configuration
import com.renrinex.core.db.manager.prefs.SharedPrefsData
import com.renrinex.core.utils.Constants
import java.util.Locale

/**
 * Keeps the chosen language code under Constants.languageCode, in the same settings store that
 * SettingActivity reads, and applies it to a context's resources.
 */
object LocaleHelper {

    /**
     * Applies the stored language to the context (Arabic when none is stored) and returns a
     * context whose Configuration carries that locale.
     */
    fun onAttach(context: Context): Context {
        return changeLocale(getLanguage(context), context)
    }

    fun getLanguage(context: Context): String {
        return SharedPrefsData.getInstance(context).getSetting(Constants.languageCode, Constants.arabicCode)
    }

    /**
     * Stores the code, updates the context's own resources (for callers that keep their context)
     * and returns a context created with the new configuration.
     */
    fun changeLocale(code: String, context: Context): Context {
        SharedPrefsData.getInstance(context).changeSetting(Constants.languageCode, code)
        val locale = Locale(code)
        Locale.setDefault(locale)
        val resources = context.resources
        val configuration = Configuration(resources.configuration)
        configuration.setLocale(locale)
        configuration.setLayoutDirection(locale)
        @Suppress("DEPRECATION")
        resources.updateConfiguration(configuration, resources.displayMetrics)
        return context.createConfigurationContext(configuration)
    }
}
