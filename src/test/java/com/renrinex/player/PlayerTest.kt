/*
 * Player screen checks that open PlayerActivity the way the reader does and then drive it with
 * clicks and tab or sheet choices. Playback runs in the RxMusicPlayer object, whose queue, index,
 * repeat count and state are read straight from it through q and the view model's playState.
 * Loading a track fetches it over HTTP from the file server that AppRule starts, so each test
 * polls with waitFor until the wanted state appears. The last test removes that server so loading
 * fails and the screen must give up.
 */
package com.renrinex.player

import android.graphics.Rect
import android.os.Looper.getMainLooper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.orfium.rx.musicplayer.RxMusicPlayer
import com.orfium.rx.musicplayer.common.PlaybackState.*
import com.orfium.rx.musicplayer.common.playStop
import com.renrinex.core.db.manager.prefs.SharedPrefsData
import com.renrinex.core.utils.Constants
import com.renrinex.moshaf.AppRule
import com.renrinex.moshaf.AppRule.waitFor
import com.renrinex.moshaf.ui.moshaf.fragments.aya_service.AyaServicesFragment
import com.renrinex.player.activity.PlayerActivity
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PlayerTest {
    /**
     * The controller is kept so a test can re-create the activity; p is then replaced with the new
     * instance.
     */
    lateinit var c: ActivityController<PlayerActivity>
    lateinit var p: PlayerActivity
    /**
     * Read again on each use, so it always gives the latest queue; it throws if nothing has been
     * queued yet.
     */
    val q get() = RxMusicPlayer.getQueue().value!!

    /**
     * RxMusicPlayer is a single object living for the whole JVM, so without this reset a queue or
     * state from an earlier test would leak into the next.
     */
    @Before
    fun reset() = RxMusicPlayer.resetState()

    /** As the reader opens it: page services' play on page 2, or aya 3's sheet (long press). */
    fun open(aya: Boolean) {
        val r = AppRule.startApp().get()
        // The last argument is the press count, 0 standing for the long press named in the KDoc
        // above.
        AppRule.press(r, if (aya) 1 else 2, 712, if (aya) 0 else 1)
        // A lambda, so the wait happens only after the press; it takes the newest fragment once
        // its view exists, that is the sheet just shown.
        val f = { waitFor { r.supportFragmentManager.fragments.lastOrNull()?.takeIf { it.view != null } } }
        // The aya path calls the sheet's selection callback directly with the recitation service
        // instead of tapping a row; the cast fails if the newest fragment is another sheet.
        if (aya) (f() as AyaServicesFragment).iSelection.onSelect(Constants.talawaService)
        else click(f().requireView().findViewById(R.id.pageservice_btn_play))
        // The player is built from the intent the reader started, not started by the reader
        // itself.
        c = AppRule.open(PlayerActivity::class.java, AppRule.nextStarted(r))
        p = c.get()
    }

    /**
     * Idling after the click lets posted work run before the next assert reads any state.
     */
    fun click(v: View) { v.performClick(); shadowOf(getMainLooper()).idle() }
    fun click(id: Int) = click(p.findViewById<View>(id))
    fun txt(id: Int) = AppRule.text(p.findViewById(id))
    /**
     * Gives null for every state other than Playing, such as DurationSet or Paused, so waitFor
     * keeps polling until playback has actually started.
     */
    fun playing() = waitFor { (p.viewModel.playState.value as? Playing)?.media }
    fun playing(id: Int) = waitFor { (p.viewModel.playState.value as? Playing)?.media?.takeIf { it.id == id } }

    /**
     * Opens a sheet, waits for its list, then clicks the row view of adapter position i.
     */
    fun pick(sheet: Int, list: Int, row: Int, i: Int) {
        click(sheet)
        val rc = waitFor { p.supportFragmentManager.fragments.lastOrNull()?.view?.findViewById<RecyclerView>(list) }
        // Holders exist only for laid-out rows, so each poll measures and lays the list out 9000
        // pixels tall to bind position i.
        click(waitFor { rc.measure(0, 0); rc.layout(0, 0, 1080, 9000); rc.findViewHolderForAdapterPosition(i) }.itemView.findViewById(row))
    }

    @Test
    fun listenFromPageServicesPlaysPausesAndSeeks() {
        // The server must be up, or fetching the track length fails and the player closes, as the
        // last test shows.
        AppRule.startFileServer()
        open(false)
        playing()
        // Opened from page 2, the queue holds suras 2 to 114 by id.
        assertEquals((2..114).toList(), q.media.map { it.id })
        assertEquals("البقرة", txt(R.id.playerview_txt_soraname))
        click(R.id.playerview_btn_play)
        waitFor { p.viewModel.playState.value as? Paused }
        // Checks the drawable the play button now shows, not only the state, so the icon swap is
        // covered.
        assertEquals(R.drawable.ic_play_new, shadowOf(p.findViewById<View>(R.id.playerview_btn_play).background).createdFromResId)
        val at = p.viewModel.currentPosition
        click(R.id.playerview_lnr_next)
        // Next and previous move the position by 10 seconds while paused; in RxMusicPlayer a seek
        // is clamped to the track length, so this holds only for a track at least that long.
        assertEquals(at + 10000, p.viewModel.currentPosition)
        click(R.id.playerview_lnr_prev)
        assertEquals(at, p.viewModel.currentPosition)
        click(R.id.playerview_btn_play)
        playing()
        // The queue has moved on to its 10th sura; memorising sura 2 starts its shorter list at its start
        q.media[9].playStop(1)
        playing(11)
        // Tab 1 is the memorising mode; the queue it builds starts at aya 1.
        p.findViewById<TabLayout>(R.id.playerview_tb_tabs).getTabAt(1)!!.select()
        playing(1)
        // The ayas 1 to 6 and index 0 are compared in one list; the last element is the index.
        assertEquals(listOf(1, 2, 3, 4, 5, 6, 0), q.media.map { it.id } + q.index)
    }

    @Test
    fun memoriseFromAyaSheetAndSheetsRestartTheQueue() {
        AppRule.startFileServer()
        // Set before opening, so the player starts with a repeat count of 2.
        SharedPrefsData.getInstance(AppRule.app).changeSetting(Constants.RepeatAyaCount, 2)
        open(true)
        playing()
        // The aya sheet queues ayas 3 to 7 from the pressed aya; the last element is the repeat
        // count.
        assertEquals(listOf(3, 4, 5, 6, 7, 2), q.media.map { it.id } + q.repeat)
        assertEquals(Constants.getArabicOf(3), txt(R.id.playerview_txt_ayano))
        // isShown alone ignores clipping, so the visible-rect check makes sure the aya number is
        // really on screen.
        assertTrue(p.findViewById<View>(R.id.playerview_txt_ayano).run { isShown && getGlobalVisibleRect(Rect()) })
        pick(R.id.playerview_lnr_repeatayah, R.id.repeatfg_rc_list, R.id.repeatitem_lnr_parent, 2)
        // Row 2 of the repeat list means three repeats, applied both to the live queue and to the
        // stored setting.
        assertEquals(listOf(3, 3), listOf(q.repeat, p.viewModel.dataRepo.getRepeatOfAya()))
        assertEquals(p.getString(R.string.three_times), txt(R.id.playerview_txt_repeatayah))
        // Row 1 of the sura list is sura 2, and its queue starts again at aya 1.
        pick(R.id.playerview_txt_soraname, R.id.surafg_rc_list, R.id.suraitem_lnr_parent, 1)
        assertEquals("البقرة", txt(R.id.playerview_txt_soraname))
        assertEquals((1..6).toList(), q.media.map { it.id })
        pick(R.id.playerview_lnr_reciter, R.id.reciterfg_rc_list, R.id.reciteritem_lnr_parent, 1)
        val r = p.viewModel.dataRepo.getReciters()!![1]
        assertEquals(r, p.viewModel.getReciter())
        assertEquals(r.name, txt(R.id.playerview_txt_name))
        // Each URL is the reciter's base plus three digits of sura and three of aya: aya 1 of sura
        // 2 gives 002001.mp3.
        assertEquals(List(6) { r.ayahUrl + "00200${it + 1}.mp3" }, q.media.map { it.url })
        playing()
        // The repeat count chosen earlier survives the sura and reciter changes.
        assertEquals(3, q.repeat)
        // Sheets shown when the screen is re-created (a rotation) have lost their caller and close
        for (sheet in listOf(R.id.playerview_lnr_reciter, R.id.playerview_lnr_repeatayah)) {
            click(sheet)
            waitFor { p.supportFragmentManager.fragments.lastOrNull()?.view }
            // Re-creating while a sheet is shown; the new activity must close that sheet rather
            // than keep it.
            p = c.recreate().get()
            waitFor { p.supportFragmentManager.fragments.none { it.view != null }.takeIf { it } }
        }
        playing()
    }

    @Test
    fun unreachableTrackToastsCheckConnectionAndCloses() {
        // All reciters have files: stop the server (startFileServer restarts it)
        val f = AppRule::class.java.getDeclaredField("fileServer").apply { isAccessible = true }
        (f.get(null) as Process?)?.run { destroy(); waitFor() }
        f.set(null, null)
        // With the server gone the length fetch fails and the player cannot start the track.
        open(false)
        // Waits for the activity to finish itself after that failure.
        waitFor { p.isFinishing.takeIf { it } }
        assertEquals(p.getString(R.string.check_connection), ShadowToast.getTextOfLatestToast())
    }
}
