// Stand-in for the PowerPreference library's Preference file (com.preference.Preference), which
// Maven Central does not serve. Only the members this app calls: putObject, getObject. Objects are
// kept as Gson JSON strings in SharedPreferences.
package com.preference;

import android.content.SharedPreferences;

import com.google.gson.Gson;

public class Preference {

    private final SharedPreferences preferences;
    private final Gson gson = new Gson();

    Preference(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /**
     * Stores value as JSON under key (asynchronously, like SharedPreferences.apply).
     */
    public Preference putObject(String key, Object value) {
        preferences.edit().putString(key, gson.toJson(value)).apply();
        return this;
    }

    /**
     * The object stored under key, read back as classType, or defValue when nothing is stored.
     */
    @SuppressWarnings("unchecked")
    public <T> T getObject(String key, Class classType, T defValue) {
        String json = preferences.getString(key, null);
        if (json == null) {
            return defValue;
        }
        return (T) gson.fromJson(json, classType);
    }
}
