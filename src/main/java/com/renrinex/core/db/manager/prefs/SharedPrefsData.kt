/*
 * Offers typed reads and writes over one private SharedPreferences file, through a synchronized
 * getInstance that reuses one object per application context. Writes use apply, so a later read
 * sees the new value at once while the disk write happens in the background.
 */
package com.renrinex.core.db.manager.prefs

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's plain settings, one SharedPreferences file. Each key holds one type: read it with the
 * getSetting overload of that type.
 */
class SharedPrefsData private constructor(val context: Context) {

    private val preferences: SharedPreferences =
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)

    /**
     * Reading a key that was stored with another type throws ClassCastException, as
     * SharedPreferences does.
     */
    fun getSetting(key: String, default: Int): Int = preferences.getInt(key, default)

    fun getSetting(key: String, default: Float): Float = preferences.getFloat(key, default)

    fun getSetting(key: String, default: Boolean): Boolean = preferences.getBoolean(key, default)

    /**
     * The elvis keeps the result non-null even if the platform returns null.
     */
    fun getSetting(key: String, default: String): String =
        preferences.getString(key, default) ?: default

    fun changeSetting(key: String, value: Int) {
        preferences.edit().putInt(key, value).apply()
    }

    fun changeSetting(key: String, value: Float) {
        preferences.edit().putFloat(key, value).apply()
    }

    fun changeSetting(key: String, value: Boolean) {
        preferences.edit().putBoolean(key, value).apply()
    }

    fun changeSetting(key: String, value: String) {
        preferences.edit().putString(key, value).apply()
    }

    companion object {
        private const val FILE_NAME = "moshaf_settings"

        /**
         * Guarded by getInstance's lock, and replaced when a different application context asks
         * for an instance.
         */
        private var instance: SharedPrefsData? = null

        /**
         * One instance per application context.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): SharedPrefsData {
            // Using the application context keeps an activity that is passed in from being held by
            // the singleton.
            val appContext = context.applicationContext ?: context
            val current = instance
            // This is an identity check, so a different application context gets a fresh instance
            // that replaces the old one.
            if (current != null && current.context === appContext) return current
            return SharedPrefsData(appContext).also { instance = it }
        }
    }
}
