/*
 * Drives the account and settings screens as a user does, starting from the reader's page-services
 * sheet. Bookmarks are seeded through the repository, then the lists are opened, entries are
 * removed and opened, settings switches are flipped, links are followed and the language is
 * changed. Checks read both the screens' views and the repository. Each screen is built from the
 * intent its caller started, through nextStarted and AppRule.open.
 */
package com.renrinex.moshaf

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration.ORIENTATION_PORTRAIT
import android.view.View
import android.widget.Switch
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.renrinex.core.bean.quran.Aya
import com.renrinex.core.utils.Constants
import com.renrinex.moshaf.AppRule.nextStarted
import com.renrinex.moshaf.AppRule.open
import com.renrinex.moshaf.AppRule.text
import com.renrinex.moshaf.ui.account.MyAccountActivity
import com.renrinex.moshaf.ui.moshaf.activity.quran.QuranActivity
import com.renrinex.moshaf.ui.setting.AboutActivity
import com.renrinex.moshaf.ui.setting.AppsActivity
import com.renrinex.moshaf.ui.setting.SettingActivity
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AccountSettingsTest {

    /** Taps [button] in the reader's page services; returns the intent it starts. */
    private fun service(reader: QuranActivity, button: Int): Intent {
        // A single tap on the page shows the page-services sheet, which is attached later, so
        // waitFor looks it up by its tag.
        reader.gestureCallBack.onSingleTap()
        val sheet = AppRule.waitFor { reader.supportFragmentManager.findFragmentByTag("PageServiceFragment") }
        sheet.requireView().findViewById<View>(button).performClick()
        return nextStarted(reader)
    }

    private fun rows(a: Activity): List<View> {
        val list = a.findViewById<RecyclerView>(R.id.myaccount_rc_list)
        // Measuring and laying out at a fixed 1080x1920 makes the list bind its rows without a
        // window pass, so childCount counts the shown rows.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    private fun click(a: Activity, id: Int) = a.findViewById<View>(id).performClick()

    @Test
    fun bookmarksTabsListRemoveAndOpen() {
        val reader = AppRule.startApp().get()
        val repo = reader.viewModel.dataRepo
        // The fasel at page 3 becomes the only page-bookmark row; ayat 9 and 20 become the two
        // aya-bookmark rows.
        repo.changeFaselPosition(3)
        repo.changeBookmarkPosition(9)
        repo.changeBookmarkPosition(20)
        val account = open(MyAccountActivity::class.java, service(reader, R.id.pageservice_btn_bookmarks)).get()
        val page = rows(account).single()
        assertEquals("مريم", text(page.findViewById(R.id.pagebookmark_txt_soraname)))
        // The page row shows the page string followed by its number, 3.
        assertEquals(account.getString(R.string.page) + " 3", text(page.findViewById(R.id.pagebookmark_txt_page)))

        click(account, R.id.myaccount_btn_ayabookmark)
        // Switching tabs loads the aya list afresh, so the test waits until exactly two rows are
        // bound.
        AppRule.waitFor { rows(account).size.takeIf { it == 2 } }
        // Row 0 holds aya 9 and row 1 holds aya 20, as the removal check below shows.
        assertEquals(listOf("البقرة", "المائدة"), rows(account).map { text(it.findViewById(R.id.ayabookmark_txt_soraname)) })
        rows(account)[0].findViewById<View>(R.id.ayabookmark_btn_remove).performClick()
        val left = AppRule.waitFor { rows(account).singleOrNull() }
        assertEquals("المائدة", text(left.findViewById(R.id.ayabookmark_txt_soraname)))
        // Removing a row from the list also clears that aya's bookmark in the repository, and
        // leaves the other bookmark set.
        assertEquals(false to true, repo.isBookmark(9) to repo.isBookmark(20))

        // Opening an entry finishes the account screen and starts the reader with the Aya as a
        // serializable extra.
        left.findViewById<View>(R.id.ayabookmark_lnr_parent).performClick()
        val intent = nextStarted(account)
        assertTrue(account.isFinishing)
        assertEquals(20, (intent.getSerializableExtra(Constants.aya) as Aya).id)
        val q = open(QuranActivity::class.java, intent).get()
        // The reader puts page p at adapter position pagesCount - p, so the wait passes once page
        // 2 is first visible and its holder is laid out.
        AppRule.waitFor { AppRule.pageHolder(q, 2).takeIf { q.pageLayout.findFirstVisibleItemPosition() == q.viewModel.pagesCount - 2 } }
    }

    @Test
    fun settingsSwitchesLanguageLinksAboutApps() {
        val reader = AppRule.startApp().get()
        val repo = reader.viewModel.dataRepo
        // A saved portrait scale lets the border check below show that toggling the border resets
        // it to -1.
        repo.saveScale(ORIENTATION_PORTRAIT, 2f)
        val setting = open(SettingActivity::class.java, service(reader, R.id.pageservice_btn_setting)).get()

        // The keep-screen-on switch starts on, so one click turns it off.
        click(setting, R.id.setting_sw_lockscreen)
        assertFalse(repo.willKeepScreenOn())
        click(setting, R.id.setting_sw_border)
        assertTrue(repo.isBorderEnabled())
        assertEquals(-1f, repo.getPageScale(ORIENTATION_PORTRAIT))

        // Links are ACTION_VIEW intents whose data is the matching URL in Constants.
        click(setting, R.id.setting_lnr_manara)
        val link = nextStarted(setting)
        assertEquals(Intent.ACTION_VIEW to Constants.manara, link.action to link.dataString)

        click(setting, R.id.setting_txt_aboutapp)
        val about = open(AboutActivity::class.java, nextStarted(setting)).get()
        // Back finishes About, and the settings screen stays open for the clicks that follow.
        click(about, R.id.about_btn_back)
        assertTrue(about.isFinishing)
        click(setting, R.id.setting_lnr_apps)
        val apps = open(AppsActivity::class.java, nextStarted(setting)).get()
        click(apps, R.id.appsactivity_lnr_mongezapp)
        assertEquals(Constants.mongezApp, nextStarted(apps).dataString)

        // Turning on night mode finishes settings and starts it again; the new instance shows the
        // switch checked.
        click(setting, R.id.setting_sw_nightmode)
        assertTrue(repo.isNightMode())
        assertTrue(setting.isFinishing)
        val c = open(SettingActivity::class.java, nextStarted(setting))
        var night = c.get()
        assertTrue(night.findViewById<Switch>(R.id.setting_sw_nightmode).isChecked)

        // Shown when the screen is re-created (a rotation), the sheet has lost its caller and closes
        click(night, R.id.setting_btn_selectlanguage)
        AppRule.waitFor { night.supportFragmentManager.findFragmentByTag("LanguageSelectionFragment") }
        // recreate returns a new activity instance, and the same controller c keeps driving it.
        night = c.recreate().get()
        AppRule.waitFor { (night.supportFragmentManager.findFragmentByTag("LanguageSelectionFragment") == null).takeIf { it } }
        click(night, R.id.setting_btn_selectlanguage)
        val sheet = AppRule.waitFor { night.supportFragmentManager.findFragmentByTag("LanguageSelectionFragment") as DialogFragment? }
        // Picking French stores the code fr and starts settings again, which then loads its French
        // strings.
        sheet.requireView().findViewById<View>(R.id.selectlanguage_txt_frensh).performClick()
        assertEquals("fr", repo.sharedPrefsData.getSetting(Constants.languageCode, ""))
        val fr = open(SettingActivity::class.java, nextStarted(night)).get()
        assertEquals("Langue", fr.getString(R.string.settings_language))
        assertEquals(fr.getString(R.string.french), text(fr.findViewById(R.id.setting_btn_selectlanguage)))
    }
}
