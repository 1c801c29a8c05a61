package com.renrinex.moshaf.util

import android.app.Activity
import android.view.View

import com.getkeepsafe.taptargetview.TapTarget
import com.renrinex.core.db.manager.prefs.SharedPrefsData
import com.renrinex.moshaf.R

/**
 * The first-launch guide: builds the tap targets and remembers, per key, whether a guide has run
 * to its end.
 */
class GuideLinesHelper(val activity: Activity) {

    val SURA_KEY = "guide_line_sura"

    fun isGuideLineShowed(key: String): Boolean {
        return SharedPrefsData.getInstance(activity).getSetting(key, false)
    }

    fun saveGuideLineSetting(key: String, showed: Boolean) {
        SharedPrefsData.getInstance(activity).changeSetting(key, showed)
    }

    /**
     * One target circled around view, with its title and description, in the reader's colours.
     */
    fun initGuideLineForView(view: View, title: String, description: String): TapTarget {
        return TapTarget.forView(view, title, description)
            .outerCircleColor(R.color.reader_guide_circle)
            .targetCircleColor(R.color.reader_guide_target)
            .titleTextColor(R.color.reader_guide_text)
            .descriptionTextColor(R.color.reader_guide_text)
            .transparentTarget(true)
            .drawShadow(true)
            .cancelable(true)
    }
}
