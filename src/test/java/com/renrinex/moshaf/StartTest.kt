/*
 * Two start-up checks run under Robolectric with the main looper driven by hand. The first starts
 * the app through AppRule, expects the quran_data.db database to exist and page 1 of the reader to
 * be bound, then walks and renders the window. The second forces the storage-permission rationale
 * on a freshly built SplashActivity, accepts it, and counts how many QuranActivity starts happen
 * before and after a grant is fed back through onRequestPermissionsResult.
 */
package com.renrinex.moshaf

import android.Manifest
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.renrinex.core.utils.Constants
import com.renrinex.moshaf.ui.moshaf.activity.quran.QuranActivity
import com.renrinex.moshaf.ui.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * The start as the README runs it: the launcher's splash, then the reader. Prints the texts that
 * the reader's screen shows and draws it, on a phone-sized screen, to target/quran-screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTest {

    @Test
    fun splashCopiesDataAndOpensReaderOnFirstPage() {
        // The activity returned here is treated as the reader; everything below reads its views.
        val reader = AppRule.startApp().get()
        assertTrue(AppRule.app.getDatabasePath("quran_data.db").exists())
        // The holder for page 1 exposes the page-number and sura-name views that the two asserts
        // read.
        val holder = AppRule.pageHolder(reader, 1)
        // The expected label comes from Constants.getArabicOf(1), not a literal, so the check
        // follows whatever form that helper gives.
        assertEquals(Constants.getArabicOf(1), AppRule.text(holder.pageView))
        assertEquals("الفاتحة", AppRule.text(holder.soraView))

        val root = reader.window.decorView
        // Only views that are themselves VISIBLE and under visible parents contribute, so hidden
        // layers do not show up in the printed line.
        println("Screen of ${reader.javaClass.simpleName}: " + texts(root).joinToString(" | "))
        // createBitmap rejects a zero width or height, so the window must already be laid out; at
        // xhdpi (2x) the w360dp-h640dp qualifiers give at most 720 by 1280 pixels.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        // The NATIVE graphics mode on the class is what makes this draw put real pixels into the
        // bitmap.
        root.draw(Canvas(bitmap))
        // The path is relative to the working directory, and opening the stream fails if the
        // target folder does not exist; PNG is lossless, so the quality of 100 has no effect.
        File("target/quran-screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    @Test
    fun acceptedRationaleOpensReaderOnceAfterTheGrant() {
        AppRule.newInstall()
        val perm = Manifest.permission.WRITE_EXTERNAL_STORAGE
        // This makes shouldShowRequestPermissionRationale report true, so the splash shows its
        // rationale dialog instead of asking straight away.
        shadowOf(AppRule.app.packageManager).setShouldShowRequestPermissionRationale(perm, true)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // The first fragment must be a DialogFragment or the cast throws; waitFor hands back the
        // first non-null result, so dialog can be used at once.
        val rationale = AppRule.waitFor { splash.supportFragmentManager.fragments.firstOrNull() as DialogFragment? }
        (rationale.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Runs the work posted by the button click, which is where the permission request is made.
        shadowOf(Looper.getMainLooper()).idle()
        // Robolectric only records the request; nothing is granted and no result comes back by
        // itself.
        val asked = shadowOf(splash).lastRequestedPermission
        assertEquals(listOf(perm), asked.requestedPermissions.toList())
        fun readersOpened(): Int {
            // Advances the looper clock by 60 times 100 ms, 6 seconds in all, with short real
            // sleeps so background threads can post their results back.
            repeat(60) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(20) }
            // nextStartedActivity removes each intent it returns and gives null at the end, which
            // stops the sequence; so a second call counts only starts made after the first.
            return generateSequence { shadowOf(splash).nextStartedActivity }.count { it.component?.className == QuranActivity::class.java.name }
        }
        // Before any grant the splash must not open the reader.
        assertEquals(0, readersOpened())
        // The grant has to be set in the shadow app too, because the result callback alone does
        // not change what a permission check reports.
        shadowOf(AppRule.app).grantPermissions(perm)
        // The result is delivered by hand, reusing the request code and permission array that the
        // splash recorded.
        splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        // Exactly one: a second start after the grant would make this 2.
        assertEquals(1, readersOpened())
    }

    /**
     * Depth-first walk: a view that is not VISIBLE hides its whole subtree, a TextView (buttons
     * included) gives its own trimmed text unless blank, a group gives its children in order, and
     * any other leaf gives nothing.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString().trim()).filter { it.isNotEmpty() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
