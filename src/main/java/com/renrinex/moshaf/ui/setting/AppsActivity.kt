/*
 * Shows a list of other apps. Tapping a row passes one fixed URL constant to Utility.openUrl, and
 * the back button finishes the activity. The title feature is requested before setContentView, the
 * order the platform requires.
 */
package com.renrinex.moshaf.ui.setting

import android.os.Bundle
import android.view.Window
import android.widget.ImageButton
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import com.renrinex.core.utils.Constants
import com.renrinex.core.utils.TransparentStatusBar
import com.renrinex.core.utils.Utility
import com.renrinex.moshaf.R

class AppsActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        TransparentStatusBar.setTransparentStatusBar(this)
        setContentView(R.layout.activity_apps)
        findViewById<ImageButton>(R.id.appsactivity_btn_back).setOnClickListener {
            finish()
        }
        // The rows differ only in view id and URL constant. Adding an app means adding a row to
        // activity_apps, a matching constant and a listener like these.
        findViewById<LinearLayout>(R.id.appsactivity_lnr_motamronapp).setOnClickListener {
            Utility.openUrl(this, Constants.motamronApp)
        }
        findViewById<LinearLayout>(R.id.appsactivity_lnr_haraminapp).setOnClickListener {
            Utility.openUrl(this, Constants.haraminApp)
        }
        findViewById<LinearLayout>(R.id.appsactivity_lnr_tanaqolapp).setOnClickListener {
            Utility.openUrl(this, Constants.tanaqolaApp)
        }
        findViewById<LinearLayout>(R.id.appsactivity_lnr_manasaapp).setOnClickListener {
            Utility.openUrl(this, Constants.manasaApp)
        }
        findViewById<LinearLayout>(R.id.appsactivity_lnr_mongezapp).setOnClickListener {
            Utility.openUrl(this, Constants.mongezApp)
        }
    }
}
