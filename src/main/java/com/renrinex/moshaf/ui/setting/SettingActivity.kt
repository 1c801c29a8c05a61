/*
 * Builds the settings screen. onCreate applies night mode and sets the language label. It then
 * restores the keep-screen-on switch, wires the click targets and binds the night-mode and border
 * switches to SettingViewModel. Keep-screen-on is written straight to SharedPrefsData, while night
 * mode and border go through the view model. Changing night mode or language finishes this
 * activity and starts a new one, whose attachBaseContext passes its context through LocaleHelper.
 */
package com.renrinex.moshaf.ui.setting

import androidx.appcompat.app.AppCompatActivity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.Window
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import androidx.activity.viewModels
import com.renrinex.core.callback.ISelection
import com.renrinex.core.db.manager.prefs.SharedPrefsData
import com.renrinex.core.locale.LocaleHelper
import com.renrinex.core.utils.Constants
import com.renrinex.core.utils.NightModeUtil
import com.renrinex.core.utils.TransparentStatusBar
import com.renrinex.core.utils.Utility
import com.renrinex.moshaf.R
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(AppCompatActivity::class)
class SettingActivity : Hilt_SettingActivity() {

    val viewModel: SettingViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val context = this
        // Called before setContentView, so whatever mode it sets is in place when the views
        // inflate.
        NightModeUtil.loadNightMode(context)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        TransparentStatusBar.setTransparentStatusBar(this)
        setContentView(R.layout.activity_setting)
        val sharedPrefs = SharedPrefsData.getInstance(context)
        // Arabic is the fallback when no language has been saved; updateLangState turns the code
        // into the button label.
        val language =
            sharedPrefs.getSetting(Constants.languageCode, Constants.arabicCode)
        updateLangState(language)

        // Defaults to true. The switch is set before initClickViews adds its listener, so this
        // restore does not write the preference back.
        val screenLock = sharedPrefs.getSetting(Constants.KeepScreenOn, true)
        findViewById<Switch>(R.id.setting_sw_lockscreen).isChecked = screenLock
        initClickViews()
        handleNightMode()
        handleBorder()
    }

    private fun handleBorder() {
        // The stored state is set before the listener is attached, so the initial value never
        // calls changeBorderState.
        findViewById<Switch>(R.id.setting_sw_border).isChecked = viewModel.isBorderEnabled()
        // On becomes 1 and off becomes 0 before the value reaches the view model.
        findViewById<Switch>(R.id.setting_sw_border).setOnCheckedChangeListener { buttonView, isChecked ->
            viewModel.changeBorderState(if(isChecked)1 else 0)
        }
    }

    private fun handleNightMode() {
        // The checked state is set before the listener is attached. Otherwise a restored value of
        // true would fire the listener and restart the activity during onCreate.
        findViewById<Switch>(R.id.setting_sw_nightmode).isChecked = viewModel.isNightMode()

        findViewById<Switch>(R.id.setting_sw_nightmode).setOnCheckedChangeListener { buttonView, isChecked ->
            //changeNightMode
            viewModel.changeNightMode(isChecked)
            // The new mode is saved through the view model before the screen is rebuilt.
            loadNightmode()
        }
    }

    private fun loadNightmode() {
        val context = this
        // finish followed by startActivity replaces this screen with a new instance that inflates
        // after the mode is applied.
        NightModeUtil.loadNightMode(context)
        // restart the screen so the new mode is applied
        finish()
        startActivity(Intent(context, SettingActivity::class.java))

    }


    private fun initClickViews() {
        findViewById<ImageButton>(R.id.setting_btn_back).setOnClickListener { finish() }
        findViewById<Button>(R.id.setting_btn_selectlanguage).setOnClickListener { openLanguageSelection() }
        // Each toggle is saved at once, with no view model involved.
        findViewById<Switch>(R.id.setting_sw_lockscreen).setOnCheckedChangeListener { _, isChecked ->
            val sharedPrefs = SharedPrefsData.getInstance(this)
            sharedPrefs.changeSetting(Constants.KeepScreenOn, isChecked)
        }
        findViewById<LinearLayout>(R.id.setting_lnr_manara).setOnClickListener {
            Utility.openUrl(this, Constants.manara)
        }
        findViewById<LinearLayout>(R.id.setting_lnr_bawaba).setOnClickListener {
            Utility.openUrl(this, Constants.bawabaElharamen)
        }

        findViewById<LinearLayout>(R.id.setting_lnr_company).setOnClickListener {
            Utility.openUrl(this, Constants.companyUrl)
        }
        findViewById<TextView>(R.id.setting_txt_rateapp).setOnClickListener { Utility.rateApp(this) }
        findViewById<LinearLayout>(R.id.setting_lnr_apps).setOnClickListener {
            startActivity(Intent(this, AppsActivity::class.java))
        }
        findViewById<TextView>(R.id.setting_txt_techniqalsupport).setOnClickListener {
            Utility.contactUs(this)
        }
        findViewById<TextView>(R.id.setting_txt_shareapp).setOnClickListener {
            Utility.shareApp(this)

        }
        findViewById<TextView>(R.id.setting_txt_aboutapp).setOnClickListener {
            startActivity(Intent(this, AboutActivity::class.java))
        }

        findViewById<LinearLayout>(R.id.setting_lnr_maqraa).setOnClickListener {
            Utility.openUrl(this, Constants.maqraa)
        }
    }

    /**
     * The callback relabels the button, changes the locale and restarts this activity. Selections
     * that are not a String are ignored.
     */
    private fun openLanguageSelection() {
        val iSelection = object : ISelection {
            override fun onSelect(obj: Any) {
                if (obj is String) {
                    updateLangState(obj)
                    // The restarted instance goes through attachBaseContext, where
                    // LocaleHelper.onAttach wraps its base context.
                    LocaleHelper.changeLocale(obj, this@SettingActivity)
                    finish()
                    startActivity(Intent(this@SettingActivity, SettingActivity::class.java))
                }
            }
        }

        // The colour argument is a fixed value. The tag names the sheet inside
        // supportFragmentManager.
        val BottomSheet = LanguageSelectionFragment.newInstance("#ff0000", iSelection)
        BottomSheet.show(supportFragmentManager, "LanguageSelectionFragment")
    }

    /**
     * Maps a language code to its label on the selection button. An unknown code matches no
     * branch, so the label the layout already shows stays unchanged.
     */
    private fun updateLangState(language: String
    ) {

        if (language == Constants.arabicCode) {
            findViewById<Button>(R.id.setting_btn_selectlanguage).text =
                getString(R.string.arabic)
        } else if (language == Constants.englishCode) {
            findViewById<Button>(R.id.setting_btn_selectlanguage).text =
                getString(R.string.english)
        } else if (language == Constants.frenshCode) {
            findViewById<Button>(R.id.setting_btn_selectlanguage).text =
                getString(R.string.french)
        } else if (language == Constants.espanshCode) {
            findViewById<Button>(R.id.setting_btn_selectlanguage).text =
                getString(R.string.espansh)
        }else if (language == Constants.indonsiCode) {
            findViewById<Button>(R.id.setting_btn_selectlanguage).text =
                getString(R.string.indonsi)
        }

    }

    override fun attachBaseContext(newBase: Context) {
        // The activity's resources come from the context that LocaleHelper.onAttach returns, not
        // directly from newBase.
        super.attachBaseContext(LocaleHelper.onAttach(newBase))
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Runs each time the window regains focus, for example after the language sheet closes,
        // and only on KitKat or newer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && hasFocus) {
            Utility.makeFullScreenFor(this)
        }
    }

}
