// Stand-in for the PowerPreference library (com.preference.PowerPreference), which Maven Central
// does not serve. Only the members this app calls: init, getDefaultFile.
package com.preference;

import android.content.Context;

public class PowerPreference {

    private static final String DEFAULT_FILE = "power_preference_default";

    private static Context appContext;

    /**
     * Must run once, before getDefaultFile, with any context of the app (the application's own
     * context is kept).
     */
    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * The default preference file, over SharedPreferences.
     */
    public static Preference getDefaultFile() {
        if (appContext == null) {
            throw new IllegalStateException("PowerPreference.init(context) was not called");
        }
        return new Preference(appContext.getSharedPreferences(DEFAULT_FILE, Context.MODE_PRIVATE));
    }
}
