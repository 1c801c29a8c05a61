package com.renrinex.core.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import com.renrinex.core.bean.tafser.TafserWithAya
import java.util.Locale
import java.util.concurrent.TimeUnit

object Utility {

    /**
     * Opens the address with whatever app views it (normally a browser).
     */
    fun openUrl(context: Context, url: String) {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    /**
     * Opens this app's page in the installed store app.
     */
    fun rateApp(context: Context) {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(storeUri(context))))
    }

    /**
     * Shares the app's name and its store link as plain text, through the system chooser.
     */
    fun shareApp(context: Context) {
        val appName = context.applicationInfo.loadLabel(context.packageManager).toString()
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_SUBJECT, appName)
        intent.putExtra(Intent.EXTRA_TEXT, appName + "\n" + storeUri(context))
        context.startActivity(Intent.createChooser(intent, appName))
    }

    /**
     * Starts an e-mail to technical support with the app's name as subject; the user chooses the
     * mail app and the recipient.
     */
    fun contactUs(context: Context) {
        val appName = context.applicationInfo.loadLabel(context.packageManager).toString()
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
        intent.putExtra(Intent.EXTRA_SUBJECT, appName)
        context.startActivity(Intent.createChooser(intent, appName))
    }

    private fun storeUri(context: Context): String {
        return "market://details?id=" + context.packageName
    }

    /**
     * Immersive sticky full screen: status and navigation bars hidden, content laid out behind them.
     */
    fun makeFullScreenFor(activity: Activity) {
        activity.window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
    }

    /**
     * True when exactly one of the two is true.
     */
    fun logicalXOR(x: Boolean, y: Boolean): Boolean {
        return (x || y) && !(x && y)
    }

    /**
     * Milliseconds as "mm:ss" in Latin digits, e.g. 65000 -> "01:05"; minutes are not capped at 59.
     */
    fun formateMilliSeccond(milliseconds: Long): String {
        val minutes = TimeUnit.MILLISECONDS.toMinutes(milliseconds)
        val seconds = TimeUnit.MILLISECONDS.toSeconds(milliseconds) % 60
        return String.format(Locale.ENGLISH, "%02d:%02d", minutes, seconds)
    }

    /**
     * The three-digit file name of a sora or aya index, e.g. 1 -> "001", 114 -> "114", without
     * extension (callers append ".mp3").
     */
    fun getFileNameOfSoraIndex(index: Int): String {
        return String.format(Locale.ENGLISH, "%03d", index)
    }

    /**
     * The tafser text as HTML for Html.fromHtml: surrounding blanks trimmed and each line break
     * kept as <br/>.
     */
    fun prepareTafserText(tafserWithAya: TafserWithAya): String {
        return tafserWithAya.itemText.trim().replace("\r\n", "\n").replace("\n", "<br/>")
    }
}
