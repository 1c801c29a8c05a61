package com.renrinex.player.activity

import android.widget.TextView
import androidx.lifecycle.Observer
import com.renrinex.core.bean.quran.Aya
import com.renrinex.core.utils.Constants
import com.renrinex.player.R

/**
 * Shows the aya whose track is playing: its text and its number.
 */
class AyaPlayingObserver(private val activity: PlayerActivity) : Observer<Aya> {
    override fun onChanged(aya: Aya?) {
        activity.findViewById<TextView>(R.id.playerview_txt_ayah).text = aya?.ayaDiac
        activity.findViewById<TextView>(R.id.playerview_txt_ayano).text = aya?.let { Constants.getArabicOf(it.ayaNum) }
    }
}
