package com.renrinex.moshaf

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.recyclerview.widget.RecyclerView
import com.renrinex.core.utils.DatabaseCopier
import com.renrinex.moshaf.ui.moshaf.activity.quran.QuranActivity
import com.renrinex.moshaf.ui.moshaf.customview.ui.QuranPageImageView
import com.renrinex.moshaf.ui.moshaf.customview.ui.QuranViewHolder
import com.renrinex.moshaf.ui.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.File
import java.net.Socket
import java.time.Duration

/** Runs the app as a user does: grants what it asks for and waits for the screens it opens. */
object AppRule {

    val app: MoshafApp get() = RuntimeEnvironment.getApplication() as MoshafApp

    private var fileServer: Process? = null

    /** Starts the stub file server (python3's http.server over stubs/files, at Constants.baseUrl). */
    fun startFileServer() {
        if (fileServer != null) return
        fileServer = ProcessBuilder("python3", "-m", "http.server", "8765", "--bind", "127.0.0.1")
            .directory(File("stubs/files")).redirectErrorStream(true)
            .redirectOutput(ProcessBuilder.Redirect.DISCARD).start()
        Runtime.getRuntime().addShutdownHook(Thread { fileServer?.destroy() })
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            try { Socket("127.0.0.1", 8765).close(); return } catch (e: Exception) { Thread.sleep(100) }
        }
        throw AssertionError("stub file server did not start")
    }

    /** Lets the main looper and the app's background threads run until [done] answers non-null. */
    fun <T> waitFor(seconds: Long = 20, done: () -> T?): T {
        val end = System.currentTimeMillis() + seconds * 1000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            done()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    fun nextStarted(activity: Activity): Intent = waitFor { shadowOf(activity).nextStartedActivity }

    /** Starts the launcher activity with its permissions granted and returns the reader it opens. */
    fun startApp(): ActivityController<QuranActivity> {
        newInstall()
        shadowOf(app).grantPermissions(
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup()
        val intent = nextStarted(splash.get())
        DatabaseCopier::class.java.getDeclaredConstructor().apply { isAccessible = true }.newInstance()
        assertEquals(QuranActivity::class.java.name, intent.component!!.className)
        return open(QuranActivity::class.java, intent)
    }

    fun <A : Activity> open(type: Class<A>, intent: Intent): ActivityController<A> {
        val controller = Robolectric.buildActivity(type, intent).setup().visible()
        shadowOf(Looper.getMainLooper()).idle()
        return controller
    }

    /** The page holder that the reader shows for [page], as the reader lays it out. */
    fun pageHolder(reader: QuranActivity, page: Int): QuranViewHolder = waitFor {
        reader.findViewById<RecyclerView>(R.id.quran_pager)
            .findViewHolderForAdapterPosition(reader.viewModel.pagesCount - page) as QuranViewHolder?
    }

    /**
     * Each test is a new install, but some state is static for the whole JVM: AppCompat's night mode
     * and its live activities (a change recreates them all), and DatabaseCopier's one copy (made
     * again after the splash in startApp).
     */
    fun newInstall() {
        val delegates = AppCompatDelegate::class.java.getDeclaredField("sActivityDelegates")
        (delegates.apply { isAccessible = true }.get(null) as MutableCollection<*>).clear()
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
    }

    /**
     * Touches the reader's [page] (scrolled to) at [y] of its 1000x1600 page image, mid-width:
     * [taps] taps, or with 0 a press held down (a long press once the looper runs).
     */
    fun press(reader: QuranActivity, page: Int, y: Int, taps: Int) {
        reader.findViewById<RecyclerView>(R.id.quran_pager).scrollToPosition(reader.viewModel.pagesCount - page)
        val v = pageHolder(reader, page).quranPageView as QuranPageImageView
        val s = waitFor { v.scale.takeIf { it > 0 && v.width > 0 } }
        for (a in 0 until maxOf(1, taps * 2)) {
            val t = SystemClock.uptimeMillis()
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, a % 2, v.width / 2f, y * s + maxOf(0f, (v.height - 1600 * s) / 2), 0))
            SystemClock.sleep(60)
        }
    }

    fun text(view: android.view.View) = (view as TextView).text.toString().trim()
}
