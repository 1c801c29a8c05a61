/*
 * Shows a fullscreen splash screen, asks for permissions, then prepares the Quran pages and opens
 * the reading screen. A granted result reaches openApp either through the ISelection callback
 * given to PermissionModule or through the EasyPermissions callbacks that
 * onRequestPermissionsResult forwards to. openApp resets a stored page-space setting, gets the
 * DatabaseCopier instance and calls prepareMoshaf with the Hafs version. prepareMoshaf attaches
 * observers to the view model's progress and ready-state LiveData before it starts openQuran. A
 * denied permission or rationale closes the activity.
 */
package com.renrinex.moshaf.ui.splash

import androidx.appcompat.app.AppCompatActivity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import com.renrinex.core.callback.ISelection
import com.renrinex.core.db.manager.prefs.SharedPrefsData
import com.renrinex.core.utils.Constants
import com.renrinex.core.utils.DatabaseCopier
import com.renrinex.core.utils.TransparentStatusBar
import com.renrinex.core.utils.Utility
import com.renrinex.moshaf.R
import com.renrinex.moshaf.ui.moshaf.activity.quran.QuranActivity
import com.renrinex.qurancloud.util.PermissionModule
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.Completable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pub.devrel.easypermissions.EasyPermissions

@AndroidEntryPoint(AppCompatActivity::class)
class SplashActivity : Hilt_SplashActivity(), EasyPermissions.PermissionCallbacks, EasyPermissions.RationaleCallbacks {
    /**
     * Created lazily by viewModels() and scoped to this activity; its LiveData drives the loading
     * views and navigation set up in prepareMoshaf.
     */
    val viewModel: SplashViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requestWindowFeature must run before setContentView, which is why the window setup comes
        // first here.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE)
        this.window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        TransparentStatusBar.setTransparentStatusBar(this)
        setContentView(R.layout.activity_splash)
        Utility.makeFullScreenFor(this)
        // With no scheduler given, subscribe runs this action at once on the calling thread, which
        // is the main thread inside onCreate.
        Completable.fromAction {
            PermissionModule.askForPermissions(this, object : ISelection {
                override fun onSelect(ob: Any) {
                    // Any value other than a String equal to grantedAccess is ignored, so the
                    // splash stays on screen.
                    if (ob is String && ob == Constants.grantedAccess) {
                        openApp()
                    }
                }
            })
        }.subscribe()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Focus returns after dialogs such as the permission prompt, so fullscreen is applied
        // again. KitKat is the first API level with immersive mode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && hasFocus)
            Utility.makeFullScreenFor(this)

    }

    fun openApp() {
        // The PagesSpace setting is set back to 0F on every app open.
        SharedPrefsData.getInstance(this).changeSetting(
            Constants.PagesSpace,
            0F
        )
        DatabaseCopier.getInstance(this)
        prepareMoshaf(Constants.hafsVersion)
    }

    fun prepareMoshaf(type: Int) {

        // Bound to this activity's lifecycle, so values arrive only while it is started. Each
        // value shows the loading panel, moves the bar and resets the text to the download
        // message. For example, 250 shows the download text, and 500 replaces it with the
        // start-unzip text.
        viewModel.downloadProgress.observe(this, Observer { progress ->
            runOnUiThread {
                findViewById<LinearLayout>(R.id.splash_loading).visibility = View.VISIBLE
                findViewById<ProgressBar>(R.id.splash_pr_progress).progress = progress

                findViewById<TextView>(R.id.splash_txt_status).text =
                    getString(R.string.download_quran_pages)

                // 500 marks the start of unzipping, 1000 its end
                when (progress) {
                    500 -> {
                        findViewById<TextView>(R.id.splash_txt_status).text =
                            getString(R.string.start_unzip_pages)
                    }
                    1000 -> {
                        findViewById<TextView>(R.id.splash_txt_status).text =
                            getString(R.string.finish_unzip_pages)
                    }
                }

            }
        })

        // Values other than moshafReady and connectionError are ignored.
        viewModel.readyToOpen.observe(this, Observer {

            when (it) {
                Constants.moshafReady -> {
                    GlobalScope.launch {
                        // Runs on the main thread because finish and startActivity act on the
                        // activity, and delay suspends without blocking that thread.
                        withContext(Dispatchers.Main) {
                            viewModel.resetReadyState()
                            delay(1500)
                            finish()
                            startActivity(Intent(this@SplashActivity, QuranActivity::class.java))
                        }
                    }
                }
                Constants.connectionError -> {
                    // The toast and close happen only when isInternetConnected returns false;
                    // otherwise the splash stays open.
                    if (!viewModel.isInternetConnected(this)) {
                        Toast.makeText(
                            this@SplashActivity,
                            getString(R.string.check_connection),
                            Toast.LENGTH_LONG
                        ).show()
                        GlobalScope.launch(Dispatchers.Main) {
                            delay(1500)
                            finish()
                        }
                    }
                }
            }
        })

        // The observers are attached first, so progress and ready values posted from this call on
        // reach the UI.
        viewModel.openQuran(this, type)
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        openApp()
    }

    /**
     * Any denial closes the splash without preparing the pages.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        finish()
    }

    override fun onRationaleAccepted(requestCode: Int) {
        // The permission request follows; onPermissionsGranted opens the app once it is granted.
    }

    /**
     * Declining the rationale ends the flow the same way a denial does.
     */
    override fun onRationaleDenied(requestCode: Int) {
        finish()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passing this lets EasyPermissions call back into the PermissionCallbacks and
        // RationaleCallbacks methods above.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }
}
