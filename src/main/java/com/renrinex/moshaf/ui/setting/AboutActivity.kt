/*
 * Shows a static about screen: it hides the title bar and makes the status bar transparent before
 * setting the layout, and the back button simply finishes the activity.
 */
package com.renrinex.moshaf.ui.setting

import android.os.Bundle
import android.view.Window
import android.widget.ImageButton
import androidx.appcompat.app.AppCompatActivity
import com.renrinex.core.utils.TransparentStatusBar
import com.renrinex.moshaf.R

class AboutActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        TransparentStatusBar.setTransparentStatusBar(this)
        setContentView(R.layout.activity_about)
        findViewById<ImageButton>(R.id.about_btn_back).setOnClickListener {
            finish()
        }

    }
}
