/*
 * Runs a full-screen recitation player screen: it hands the intent extras to PlayerViewModel,
 * builds a recitation tab and a memorization tab, and wires buttons and picker dialogs for
 * reciter, sura and repeat count back into the view model. Switching tabs shows or hides the ayah
 * range and repeat controls and sets the view model's listening state. LiveData observers on the
 * view model drive the sura title, play/pause icon, circular progress bar and time labels.
 * onCreate has a fixed order: data is set first, then tabs and fonts are drawn, observers are
 * registered, and the starting tab is selected last.
 */
package com.renrinex.player.activity

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.coroutineScope

import com.renrinex.core.api.data.Reciters
import com.renrinex.core.bean.quran.Sora
import com.renrinex.core.callback.ISelection
import com.renrinex.core.utils.Constants
import com.renrinex.core.utils.TransparentStatusBar
import com.renrinex.core.utils.Utility
import com.renrinex.player.R
import com.renrinex.player.fragments.fahres.SuraFragment
import com.renrinex.player.fragments.readers.RecitersFragment
import com.renrinex.player.fragments.repeat.RepeatEnum
import com.renrinex.player.fragments.repeat.RepeatFragment
import com.bumptech.glide.Glide
import com.google.android.material.tabs.TabLayout
import com.mikhaellopez.circularprogressbar.CircularProgressBar
import com.orfium.rx.musicplayer.common.PlaybackState
import com.orfium.rx.musicplayer.media.Media

import dagger.hilt.android.AndroidEntryPoint

import de.hdodenhof.circleimageview.CircleImageView

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@AndroidEntryPoint(AppCompatActivity::class)
class PlayerActivity : Hilt_PlayerActivity(), View.OnClickListener {
    /**
     * The tab selected at the end of onCreate. drawTabs sets it to the first tab, or to the
     * memorization tab when the willPlayAyat extra is true.
     */
    lateinit var playingTab: TabLayout.Tab
    val viewModel: PlayerViewModel by viewModels()
    /**
     * Holds the lifecycle-scoped setup job. The old job is cancelled before a new one is stored,
     * so a repeat of initalizePlayingData leaves one job running.
     */
    var initalizerJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The window feature has to be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        TransparentStatusBar.setTransparentStatusBar(this)
        setContentView(R.layout.activity_player)
        // Extras reach the view model only when the intent carries them; otherwise the view model
        // keeps whatever state it already has.
        if (intent != null && intent.extras != null) {
            viewModel.setData(intent.extras!!)
        }
        drawTabs()
        setFontForSoraAndAya()
        initalizePlayingData()
        // Selecting the memorization tab here fires the listener, which shows the repeat controls
        // and sets Tahfez. Selecting the first tab is a reselect and fires nothing, so the hidden
        // state from drawTabs stays.
        findViewById<TabLayout>(R.id.playerview_tb_tabs).selectTab(playingTab)
    }

    private fun drawTabs() {
        //remove all tabs
        findViewById<TabLayout>(R.id.playerview_tb_tabs).removeAllTabs()
        //talawa Tab
        playingTab = findViewById<TabLayout>(R.id.playerview_tb_tabs).newTab()
        playingTab.text = getString(R.string.talawa)
        findViewById<TabLayout>(R.id.playerview_tb_tabs).addTab(playingTab)
        //tahfez Tab, selected first when the player is opened for ayat
        val tahfezTab = findViewById<TabLayout>(R.id.playerview_tb_tabs).newTab().setText(R.string.tahfez)
        findViewById<TabLayout>(R.id.playerview_tb_tabs).addTab(tahfezTab)
        // Reassigned only after both tabs are added, so the first tab still becomes the default
        // selection when it is added.
        if (intent.getBooleanExtra(Constants.willPlayAyat, false)) playingTab = tahfezTab
        findViewById<TabLayout>(R.id.playerview_tb_tabs).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                when (tab?.position) {
                    0 -> changeRepeatVisibilty(View.INVISIBLE)
                    1 -> changeRepeatVisibilty(View.VISIBLE)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
        // The first tab is selected automatically when it is added, before the listener exists, so
        // its hidden state and Playing mode have to be set by hand.
        changeRepeatVisibilty(View.INVISIBLE)
    }

    private fun changeRepeatVisibilty(visible: Int) {
        // The visibility value also picks the mode: INVISIBLE means Playing, and any other value
        // means Tahfez.
        viewModel.setCurrentState(if (visible == View.INVISIBLE) ListeningState.Playing else ListeningState.Tahfez)
        findViewById<View>(R.id.playerview_lnr_fromayah).visibility = visible
        findViewById<View>(R.id.playerview_lnr_toayah).visibility = visible
        findViewById<View>(R.id.playerview_lnr_repeatayah).visibility = visible
        findViewById<View>(R.id.playerview_lnr_repeatrange).visibility = visible
        findViewById<View>(R.id.playerview_rl_ayano).visibility = visible
    }

    private fun initalizePlayingData() {
        // Dispatchers.Main posts this block, so it runs after the rest of onCreate, including the
        // drawReciterData call below and the tab selection. Observers and click listeners are
        // attached only then.
        CoroutineScope(Dispatchers.Main).launch {
            observeSora()
            viewModel.ayaPlaying.observe(this@PlayerActivity,AyaPlayingObserver(this@PlayerActivity))
            initalizeClickWork()
            initalizerJob?.cancel()
            // The job's work runs in the activity's lifecycle scope, so it is cancelled when the
            // activity is destroyed.
            initalizerJob = lifecycle.coroutineScope.launch { PlayerLifecycleJob(this@PlayerActivity) }
            viewModel.playerReady.observe(this@PlayerActivity,PlayerReadyObserver(this@PlayerActivity))
        }
        // When the view model has no reciter, all three values are null: the text name is shown,
        // set to null, and the avatar load gets a null source.
        drawReciterData(viewModel.getReciter()?.name, viewModel.getReciter()?.image, viewModel.getReciter()?.imgName)
    }

    private fun drawReciterData(reciterName: String?, reciterPic: String?, reciterNamePic: String?) {
        // A name image is used only when its string is longer than 10 characters. For a null,
        // empty or short value, the plain text name is shown instead.
        if (reciterNamePic != null && reciterNamePic.length > 10) {
            Glide.with(this).load(reciterNamePic).into(findViewById<ImageView>(R.id.playerview_img_nameimg))
            findViewById<ImageView>(R.id.playerview_img_nameimg).visibility = View.VISIBLE
            findViewById<TextView>(R.id.playerview_txt_name).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.playerview_txt_name).text = reciterName
            findViewById<ImageView>(R.id.playerview_img_nameimg).visibility = View.GONE
            findViewById<TextView>(R.id.playerview_txt_name).visibility = View.VISIBLE
        }
        // The ic_reader drawable is shown while the avatar is loading.
        Glide.with(this).load(reciterPic).placeholder(R.drawable.ic_reader).into(findViewById<CircleImageView>(R.id.playerview_img_pic))
    }

    fun initalizeClickWork() {
        findViewById<ImageButton>(R.id.playerview_btn_play).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.playerview_lnr_prev).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.playerview_lnr_next).setOnClickListener(this)
        // Close goes through onBackPressed, so playback is stopped before the activity finishes.
        findViewById<ImageButton>(R.id.playerview_btn_close).setOnClickListener { onBackPressed() }
        findViewById<LinearLayout>(R.id.playerview_lnr_reciter).setOnClickListener {
            showReciters()
        }
        findViewById<TextView>(R.id.playerview_txt_soraname).setOnClickListener { showSoras() }
        findViewById<LinearLayout>(R.id.playerview_lnr_repeatrange).setOnClickListener { showRepeatOfType(RepeatEnum.RepeatRange) }
        findViewById<LinearLayout>(R.id.playerview_lnr_repeatayah).setOnClickListener { showRepeatOfType(RepeatEnum.RepeatAyat) }
    }
    private fun showRepeatOfType(repeatEnum: RepeatEnum) {
        val repeatFragment = RepeatFragment.newInstance(repeatEnum, object : ISelection {
            override fun onSelect(ob: Any) {
                // The repeat dialog must deliver an Int; any other type throws ClassCastException
                // here.
                val repeat = ob as Int
                // The count is saved before the label changes, so the label never shows a value
                // the view model has not stored.
                viewModel.saveRepeatTimes(repeat, repeatEnum)
                // Counts 1, 2 and 3 get their own labels. Any other value, for example 0 or 5, is
                // shown as no_limit.
                when (repeat) {
                    1 -> {
                        if (repeatEnum === RepeatEnum.RepeatRange) findViewById<TextView>(R.id.playerview_txt_repeaterange).text = getString(R.string.once) else findViewById<TextView>(R.id.playerview_txt_repeatayah).text = getString(R.string.once)
                    }
                    2 -> {
                        if (repeatEnum === RepeatEnum.RepeatRange) findViewById<TextView>(R.id.playerview_txt_repeaterange).text = getString(R.string.twice) else findViewById<TextView>(R.id.playerview_txt_repeatayah).text = getString(R.string.twice)
                    }
                    3 -> {
                        if (repeatEnum === RepeatEnum.RepeatRange) findViewById<TextView>(R.id.playerview_txt_repeaterange).text = getString(R.string.three_times) else findViewById<TextView>(R.id.playerview_txt_repeatayah).text = getString(R.string.three_times)
                    }
                    else -> {
                        if (repeatEnum === RepeatEnum.RepeatRange) findViewById<TextView>(R.id.playerview_txt_repeaterange).text = getString(R.string.no_limit) else findViewById<TextView>(R.id.playerview_txt_repeatayah).text = getString(R.string.no_limit)
                    }
                }
            }
        })
        repeatFragment.show(supportFragmentManager,"")
    }

    private fun showSoras() {
        val suraFragment = SuraFragment.newInstance(
            object : ISelection {
                override fun onSelect(ob: Any) {
                    // After the view model switches sura, the title observer is attached again.
                    viewModel.onSoraChange(ob as Sora)
                    observeSora()
                }
            })
        suraFragment.show(supportFragmentManager,"SuraFragment")
    }

    fun observeSora() {
        viewModel.soraPlaying.observe(
            this,
            Observer { sora: Sora? -> findViewById<TextView>(R.id.playerview_txt_soraname).text = sora?.name }
        )
    }
    private fun showReciters() {
        val recitersFragment = RecitersFragment.newInstance(
            object : ISelection {
                override fun onSelect(ob: Any) {
                    // The reciter dialog must deliver a Reciters object, or the cast throws.
                    val reciters = ob as Reciters
                    viewModel.onReciterChange(reciters)
                    // The reciter header is redrawn at once instead of waiting for a Playing
                    // state.
                    drawReciterData(reciters.name, reciters.image, reciters.imgName)
                }
            })
        recitersFragment.show(supportFragmentManager,"RecitersFragment")
    }

    private fun setFontForSoraAndAya() {
        findViewById<TextView>(R.id.playerview_txt_soraname).typeface = Constants.soraJuzaNameFont
        findViewById<TextView>(R.id.playerview_txt_ayah).typeface = Constants.ayatFont
    }

    /**
     * Checks the clicked view against each looked-up view by identity. Close, reciter, sura and
     * repeat views use their own lambdas and never reach this method.
     */
    override fun onClick(v: View?) {
        if (v === findViewById<View>(R.id.playerview_btn_play)) {
            playSound()
        } else if (v === findViewById<View>(R.id.playerview_lnr_prev)) {
            // Seeks 10000 ms, which is ten seconds, back; next seeks the same amount forward.
            viewModel.seek(-10000,true)
        } else if (v === findViewById<View>(R.id.playerview_lnr_next)) {
            viewModel.seek(10000,true)
        }
    }

    private fun playSound() {
        viewModel.onPlayClicked()
    }

    /**
     * Registers observers for playback state, position and repeat count, all bound to this
     * activity's lifecycle.
     */
    fun observeRequiredData() {
        viewModel.playState.observe(this, Observer { state ->
            when (state) {
                is PlaybackState.DurationSet -> {
                    setTimeData(state.media)
                }
                is PlaybackState.Playing -> {
                    setTimeData(state.media)
                    // The name and avatar come from the media that is playing, but the name image
                    // still comes from the view model's current reciter.
                    drawReciterData(
                        state.media?.reciterName,
                        state.media?.reciterPic,
                        viewModel.getReciter()?.imgName
                    )
                    updatePlayControlsView(R.drawable.ic_pause_new)
                }
                is PlaybackState.Paused -> {
                    updatePlayControlsView(R.drawable.ic_play_new)
                }
                is PlaybackState.Completed -> {
                    updatePlayControlsView(R.drawable.ic_play_new)
                }
                is PlaybackState.close -> {
                    stopFromNotification()
                }
                is PlaybackState.Stopped -> {
                    updatePlayControlsView(R.drawable.ic_play_new)
                    findViewById<CircularProgressBar>(R.id.playerview_sk_duration).progress = 0f
                }
                is PlaybackState.Idle -> {
                    // Idle is handled as a failed load: observing is reset, a connection message
                    // is shown, the controls are cleared and the screen closes.
                    viewModel.resetObserving(this)
                    Toast.makeText(
                        this,
                        getString(R.string.check_connection),
                        Toast.LENGTH_LONG
                    ).show()
                    findViewById<CircularProgressBar>(R.id.playerview_sk_duration).progress = 0f
                    updatePlayControlsView(R.drawable.ic_play_new)
                    this.finish()
                }
            }
        })

        viewModel.position.observe(this@PlayerActivity, Observer<Long>{
            setDurationForView(it, findViewById<TextView>(R.id.playerview_txt_from))
            // Progress uses milliseconds, the same unit as progressMax from setTimeData. For
            // example, position 30000 against a duration of 120000 fills a quarter of the ring.
            findViewById<CircularProgressBar>(R.id.playerview_sk_duration).progress = it.toFloat()
        })
        viewModel.repeat.observe(this@PlayerActivity, Observer<Int>{
            // With false, changeRepeat does not write the value back to the view model, so the
            // observer does not feed its own update back in.
            changeRepeat(it,false)
        } )
    }

    private fun setTimeData(media: Media?) {
        // Both media and its duration must be non-null, or the !! throws. A duration of zero or
        // less leaves the max and the end label unchanged.
        if (media?.dur!! > 0) {
            findViewById<CircularProgressBar>(R.id.playerview_sk_duration).progressMax=media?.dur!!.toFloat()
            setDurationForView(media?.dur!!, findViewById<TextView>(R.id.playerview_txt_to))
        }

    }

    private fun updatePlayControlsView(playIcon: Int) {
        findViewById<ImageButton>(R.id.playerview_btn_play).setBackgroundResource(playIcon)
    }

    private fun setDurationForView(duration: Long, v: TextView) {
        // A negative time is shown as "0:00" instead of being formatted.
        if (duration >= 0) {
            v.text = Utility.formateMilliSeccond(duration)
        } else v.text = "0:00"
    }

    private fun changeRepeat(repeat: Int, willBoradcastVal: Boolean) {
        // Only a true flag pushes the count to the view model; otherwise the call does nothing.
        if (willBoradcastVal)
            viewModel.setRepeat(repeat)
    }

    /**
     * Unlike onBackPressed, this method does not call stopSound. It handles the close state that
     * the playback stream reports.
     */
    fun stopFromNotification() {
        this.finish()
        super.onBackPressed()
    }

    override fun onBackPressed() {
        viewModel.stopSound()
        this.finish()
        super.onBackPressed()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Full-screen mode is applied again each time the window gets focus back, on KitKat and
        // later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && hasFocus) {
            Utility.makeFullScreenFor(this)
        }
    }

}
