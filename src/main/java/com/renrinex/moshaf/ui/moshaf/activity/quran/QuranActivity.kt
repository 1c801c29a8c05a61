/*
 * Shows the mushaf as a horizontal, page-snapping RecyclerView of page images and routes the
 * reader's taps to service sheets, indexes and other screens. Adapter positions run backwards from
 * page numbers: each conversion takes pagesCount minus the value, and jumps go through
 * pageLayout.scrollToPositionWithOffset with the shared space offset. QuranViewModel supplies page
 * count, folder, saved position and display state; onResume compares that state with current
 * settings and restarts the activity when night mode or border state changed. Gestures from each
 * page holder arrive through gestureCallBack, and a first-run TapTargetView tour points at the
 * juza, sora and page controls, then at the page itself.
 */
package com.renrinex.moshaf.ui.moshaf.activity.quran

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.renrinex.core.bean.quran.Aya
import com.renrinex.core.callback.IGestureCallback
import com.renrinex.core.callback.ISelection
import com.renrinex.core.locale.LocaleHelper
import com.renrinex.core.ui.adaptor.GenericRecyclerViewAdapter
import com.renrinex.core.ui.transfer_to_page.TransferToPageDialog
import com.renrinex.core.utils.Constants
import com.renrinex.core.utils.DensityConverter
import com.renrinex.core.utils.NightModeUtil
import com.renrinex.core.utils.Utility
import com.renrinex.moshaf.R
import com.renrinex.moshaf.ui.account.MyAccountActivity
import com.renrinex.moshaf.ui.fahres_index.fragment.FahresFragment
import com.renrinex.moshaf.ui.fahres_index.viewholder.FahresType
import com.renrinex.moshaf.ui.moshaf.activity.search.SearchActivity
import com.renrinex.moshaf.ui.moshaf.customview.ui.QNRecyclerView
import com.renrinex.moshaf.ui.moshaf.customview.ui.QuranViewHolder
import com.renrinex.moshaf.ui.moshaf.fragments.aya_service.AyaServicesFragment
import com.renrinex.moshaf.ui.moshaf.fragments.page_service.PageServiceFragment
import com.renrinex.moshaf.ui.setting.SettingActivity
import com.renrinex.moshaf.util.GuideLinesHelper
import com.renrinex.player.activity.PlayerActivity
import com.renrinex.qurancloud.ui.moshaf.customview.ui.QuranLayoutManager
import com.renrinex.qurancloud.util.PermissionModule
import com.renrinex.tafser.activity.LibraryActivity
import com.getkeepsafe.taptargetview.TapTarget
import com.getkeepsafe.taptargetview.TapTargetSequence
import com.orfium.rx.musicplayer.RxMusicPlayer
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Hilt generates Hilt_QuranActivity as the superclass, which is what lets viewModels() below
 * resolve an injected QuranViewModel.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class QuranActivity : Hilt_QuranActivity() {

    /**
     * Assigned in drawPages, so it must not be read before onCreate has called drawPages;
     * onConfigurationChanged replaces it with a new instance.
     */
    lateinit var adaptor: GenericRecyclerViewAdapter<QuranViewHolder>
    /**
     * Also assigned in drawPages and replaced on each configuration change; every scroll and every
     * findFirstVisibleItemPosition lookup in this class goes through it.
     */
    lateinit var pageLayout: QuranLayoutManager
    /**
     * Offset in pixels from viewModel.getPageInsideSpace, set once in onCreate and passed to every
     * scrollToPositionWithOffset call so jumps land with the same inset as the snapped pages.
     */
    var space = 0

    /**
     * Used for the first tour (juza, sora, page controls) and the only helper whose key is checked
     * and saved.
     */
    val guideLinesHelper: GuideLinesHelper by lazy {
        GuideLinesHelper(this)
    }

    /**
     * A second, separate helper instance used only by showPageServicesHelp; nothing is saved
     * through it.
     */
    val guideLinesHelperPage: GuideLinesHelper by lazy {
        GuideLinesHelper(this)
    }

    /**
     * Opens the go-to-page dialog; the selected Int is a page number and is turned into an adapter
     * position the same way bindView turns positions into pages.
     */
    private fun openPageTransfer() {
        TransferToPageDialog(this, object : ISelection {
            override fun onSelect(item: Any) {
                // Reverse mapping: with pagesCount of 10, choosing page 3 gives position 7; the
                // cast assumes the dialog reports an Int.
                val pos = viewModel.pagesCount - (item as Int)
                pageLayout.scrollToPositionWithOffset(pos, space)
            }
        }).show()
    }

    val viewModel: QuranViewModel by viewModels()
    /**
     * Order matters here: requestWindowFeature has to run before setContentView, and the locale is
     * applied before inflation so the layout's strings use the chosen language.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        NightModeUtil.loadNightMode(this)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        LocaleHelper.changeLocale(LocaleHelper.getLanguage(this), this)
        // The keep-screen-on flag is only added, never cleared, in this class.
        if (viewModel.willKeepScreenOn())
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        setContentView(R.layout.activity_quran)
        makeScreenFull()
        // Started again in onResume, so the player service is requested whenever the activity
        // comes back to the foreground.
        RxMusicPlayer.start(this, Intent(this, PlayerActivity::class.java))
        viewModel.fillRequiredFiles(this)
        // Read before drawPages, because drawPages ends with a scroll that uses this offset.
        space = viewModel.getPageInsideSpace(this.resources)
        // drawPages and adjustViewer both look up quran_pager, so they must follow setContentView.
        drawPages()
        adjustViewer()
        // When launched to show a specific aya, jump to its page and then highlight the aya on
        // that page.
        if (intent.hasExtra(Constants.openForView)) {
            val page = intent.getIntExtra(Constants.PAGE_NUMBER_EXTRA, 0)
            val pos = viewModel.pagesCount - page
            pageLayout.scrollToPositionWithOffset(pos, space)
            // The 300 ms delay gives the RecyclerView time to lay out the page it just scrolled
            // to, so findViewHolderForAdapterPosition can return its holder; the UI work is
            // switched back to the main thread.
            CoroutineScope(Dispatchers.IO).launch {
                delay(300)
                withContext(Dispatchers.Main) {
                    val holder =
                        findViewById<QNRecyclerView>(R.id.quran_pager).findViewHolderForAdapterPosition(
                            pageLayout.findFirstVisibleItemPosition()
                        ) as QuranViewHolder
                    // The aya is read from the same intent as a Serializable extra.
                    val aya: Aya = intent.getSerializableExtra(Constants.aya) as Aya
                    holder.highlightAya(aya, viewModel.dataRepo)
                }
            }
        }
        // Called last so the tour runs against pages that are already laid out.
        showGuidLine()

    }

    /**
     * Regaining focus (for example after a dialog closes) can bring the system bars back, so full
     * screen is applied again, only on API 19 and above.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && hasFocus) {
            Utility.makeFullScreenFor(this)
        }
    }

    /**
     * Hides status and navigation bars in sticky immersive mode and keeps them hidden: the
     * listener puts the same flags back whenever the system clears the FULLSCREEN bit.
     */
    fun makeScreenFull() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            val decorView = window.decorView
            val uiOptions = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN)
            decorView.systemUiVisibility = uiOptions

            window.decorView.setOnSystemUiVisibilityChangeListener { visibility ->

                if (visibility and View.SYSTEM_UI_FLAG_FULLSCREEN == 0) {
                    decorView.systemUiVisibility = uiOptions

                }
            }
        }


    }

    /**
     * Makes a fling stop on exactly one page and forces left-to-right layout so the page order
     * depends on adapter positions, not on the app's locale direction.
     */
    private fun adjustViewer() {
        val snapHelper = PagerSnapHelper()
        snapHelper.attachToRecyclerView(findViewById<QNRecyclerView>(R.id.quran_pager))
        findViewById<QNRecyclerView>(R.id.quran_pager).layoutDirection =
            View.LAYOUT_DIRECTION_LTR

        // Item size does not change with adapter contents, letting RecyclerView skip full
        // remeasures.
        findViewById<QNRecyclerView>(R.id.quran_pager).setHasFixedSize(true)
    }

    /**
     * Builds a fresh layout manager and adapter for the pager, wires page-change saving and
     * scrolls back to the stored position; called from onCreate and again from
     * onConfigurationChanged.
     */
    private fun drawPages() {

        pageLayout = QuranLayoutManager(this, RecyclerView.HORIZONTAL, false, viewModel.pageSpace)
        findViewById<QNRecyclerView>(R.id.quran_pager).layoutManager = pageLayout
        adaptor = GenericRecyclerViewAdapter(this, viewModel.pagesCount, object :
            GenericRecyclerViewAdapter.AdapterDrawData {
            override fun getView(viewGroup: ViewGroup?): RecyclerView.ViewHolder {
                // Picks the page layout variant: with a positive pageSpace the holder is inflated
                // from the layout that includes spacing.
                return if (viewModel.pageSpace > 0) {
                    val newView = QuranViewHolder.getViewWithSpace(this@QuranActivity, viewGroup!!)
                    QuranViewHolder(newView)
                } else {
                    val newView = QuranViewHolder.getViewWithoutSpace(this@QuranActivity, viewGroup!!)
                    QuranViewHolder(newView)
                }
            }

            override fun bindView(
                genericRecyclerViewAdapter: GenericRecyclerViewAdapter<*>?,
                viewHolder: RecyclerView.ViewHolder?,
                item: Any?,
                position: Int,
            ) {
                // Position 0 shows the last page: with pagesCount of 10, position 0 binds page 10
                // and position 9 binds page 1.
                val page = viewModel.pagesCount - position
                (viewHolder as QuranViewHolder).bindData(
                    viewModel.folderName,
                    page,
                    this@QuranActivity,
                    viewModel.dataRepo,
                    gestureCallBack
                )
            }
        })

        findViewById<QNRecyclerView>(R.id.quran_pager).adapter = adaptor
        findViewById<QNRecyclerView>(R.id.quran_pager)
            .addOnPageChangedListener(object : QNRecyclerView.OnPageChangedListener {
                override fun onPageChanged(oldPageIndex: Int, newPageIndex: Int) {
                    // Stores the adapter index, not the page number; drawPages later scrolls
                    // straight to viewModel.lastPosition without any conversion.
                    viewModel.savePagePosition(newPageIndex)

                }


            })
        pageLayout.scrollToPositionWithOffset(viewModel.lastPosition, space)
    }


    /**
     * Locale is reapplied before super so resources reloaded for the new configuration use it; the
     * adapter is detached and everything rebuilt so pages are re-inflated for the new size or
     * orientation.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        LocaleHelper.changeLocale(LocaleHelper.getLanguage(this), this)
        super.onConfigurationChanged(newConfig)
        findViewById<QNRecyclerView>(R.id.quran_pager).adapter = null
        drawPages()

    }

    /**
     * Wraps the base context via LocaleHelper before the activity attaches to it, so the language
     * applies from the very start of the activity.
     */
    override fun attachBaseContext(newBase: Context) {
        LocaleHelper.onAttach(newBase)
        super.attachBaseContext(newBase)
    }

    /**
     * Handed to every page holder in bindView; maps each gesture on a page to the matching screen
     * or sheet in this activity.
     */
    var gestureCallBack: IGestureCallback = object : IGestureCallback {


        override fun onSingleTap() {
            showServices()
        }

        // A double tap carries the aya and sora numbers, which openLibrary turns into a page
        // number.
        override fun onDoubleTap(ayah: Int, sora: Int) {
            openLibrary(ayah, sora)
        }

        override fun onAyaSelected(aya: Aya) {
            showAyaServices(aya)
        }

        override fun onRequestSura() {
            openFahres(FahresType.Sora)

        }

        override fun onRequestJuza() {
            openFahres(FahresType.Juza)

        }

        override fun onRequestPage() {
            openPageTransfer()
        }

    }

    /**
     * Shows the action sheet for one selected aya; each Int choice acts on that aya's numbers, and
     * full screen is restored after any choice.
     */
    private fun showAyaServices(aya: Aya) {
        val selection = object : ISelection {
            override fun onSelect(item: Any) {
                when (item) {
                    is Int -> when {
                        item == Constants.libraryService -> openLibrary(aya.ayaNum, aya.soraNum)
                        item == Constants.talawaService -> openTalawa(aya.ayaNum, aya.soraNum, true)
                        item == Constants.searchService -> openSearch()
                        item == Constants.settingService -> openSetting()
                        item == Constants.faselService -> openFasel()
                        // Sharing here uses the selected aya itself rather than a rendered page.
                        item == Constants.shareService -> viewModel.shareAya(this@QuranActivity, aya)
                        else -> {

                        }
                    }
                }
                makeScreenFull()
            }
        }
        AyaServicesFragment.newInstance(
            viewModel.getAyaFrom(aya.soraNum, aya.ayaNum),
            viewModel.getSoraOfAya(aya), viewModel.primaryColor, selection
        ).show(supportFragmentManager, "PageServiceFragment")
    }

    /**
     * Shows the action sheet for the current page; actions that need an aya use the first aya on
     * the first visible page.
     */
    private fun showServices() {
        val selection = object : ISelection {
            override fun onSelect(item: Any) {
                makeScreenFull()
                when (item) {
                    is Int -> {
                        val firstAya = viewModel.getFirstAyaInPage(
                            pageLayout.findFirstVisibleItemPosition()
                        )
                        when (item) {
                            Constants.accountService -> this@QuranActivity.startActivity(
                                Intent(
                                    this@QuranActivity,
                                    MyAccountActivity::class.java
                                )
                            )
                            // If no first aya is found, both aya and sora fall back to 1.
                            Constants.libraryService -> openLibrary(firstAya?.ayaNum ?:1, firstAya?.soraNum ?: 1)
                            // isAyah is false here, unlike the aya sheet, so the player gets the
                            // page-level request flag.
                            Constants.talawaService -> openTalawa(firstAya?.ayaNum ?: 1, firstAya?.soraNum ?:1, false)
                            Constants.searchService -> openSearch()
                            Constants.settingService -> openSetting()
                            Constants.faselService -> openFasel()
                            Constants.shareService -> sharePage()
                            else -> {}
                        }
                    }
                }
            }
        }
        // The sheet receives the visible page number, computed from the first visible position the
        // same reverse way.
        PageServiceFragment.newInstance(
            viewModel.pagesCount - pageLayout.findFirstVisibleItemPosition(),
            viewModel.primaryColor, selection
        ).show(supportFragmentManager, "PageServiceFragment")
    }

    /**
     * Shares the visible page as a bitmap, only after PermissionModule reports the grantedAccess
     * string; other results do nothing.
     */
    private fun sharePage() {
        PermissionModule.askForPermissions(this, object : ISelection {
            override fun onSelect(item: Any) {
                when (item) {
                    is String -> {
                        if (item == Constants.grantedAccess) {
                            var viewHolder =
                                findViewById<QNRecyclerView>(R.id.quran_pager)
                                    .findViewHolderForAdapterPosition(
                                        pageLayout.findFirstVisibleItemPosition()
                                    )

                            // The drawing cache is turned on before the holder is looked up again
                            // and its cache read, so getDrawingCache can build a bitmap of the
                            // page view.
                            viewHolder?.itemView?.isDrawingCacheEnabled = true
                            viewHolder =
                                findViewById<QNRecyclerView>(R.id.quran_pager)
                                    .findViewHolderForAdapterPosition(
                                        pageLayout.findFirstVisibleItemPosition()
                                    )
                            val cache: Bitmap? = viewHolder?.itemView?.getDrawingCache()
                            viewModel.sharePage(this@QuranActivity, cache!!)


                        }
                    }


                }
            }

        })

    }

    /**
     * faselPosition is used directly as an adapter position, with no pagesCount conversion.
     */
    private fun openFasel() {

        pageLayout.scrollToPositionWithOffset(viewModel.faselPosition, space)
    }

    private fun openSetting() {
        this.startActivity(Intent(this, SettingActivity::class.java))
    }

    /**
     * Starts the player with aya, sora and the isAyah flag in one bundle.
     */
    private fun openTalawa(ayaID: Int, sora: Int, isAyah: Boolean) {
        val intent = Intent(this, PlayerActivity::class.java)
        val bundle = Bundle()
        bundle.putInt(Constants.ayaID, ayaID)
        bundle.putInt(Constants.soraID, sora)
        bundle.putBoolean(Constants.willPlayAyat, isAyah)
        intent.putExtras(bundle)
        this.startActivity(intent)
    }

    private fun openSearch() {
        this.startActivity(Intent(this, SearchActivity::class.java))
    }

    /**
     * Converts aya and sora to a page number so the library screen opens on that page.
     */
    private fun openLibrary(ayaNum: Int, soraNum: Int) {
        val intent = Intent(this, LibraryActivity::class.java)
        val page: Int = viewModel.getPageOfAyaAndSura(ayaNum, soraNum)
        val bundle = Bundle()
        bundle.putInt(Constants.PAGE_NUMBER_EXTRA, page)
        intent.putExtras(bundle)
        this.startActivity(intent)
    }

    /**
     * Opens the sora or juza index chosen by fahresType and jumps to the selection.
     */
    fun openFahres(fahresType: FahresType) {

        val selection = object : ISelection {
            override fun onSelect(item: Any) {
                // The view model's result for the selected item is passed straight in as an
                // adapter position.
                pageLayout.scrollToPositionWithOffset(
                    viewModel.getPageFromFahresSelection(item), space
                )
            }
        }
        FahresFragment.newInstance(fahresType, selection)
            .show(supportFragmentManager, "FahresFragment")
    }

    /**
     * Besides restoring locale and full screen, this detects settings changed while away:
     * logicalXOR is true when the stored and current states differ.
     */
    override fun onResume() {
        super.onResume()
        RxMusicPlayer.start(this, Intent(this, PlayerActivity::class.java))
        LocaleHelper.changeLocale(LocaleHelper.getLanguage(this), this)
        makeScreenFull()
        if (Utility.logicalXOR(viewModel.isNightMode, viewModel.getCurrentNightModeState(this))) {
            // After cached graphics are cleared, the activity restarts itself so pages are redrawn
            // with the new night mode; the border check below does the same.
            viewModel.clearGFX()
            finish()
            startActivity(Intent(this, QuranActivity::class.java))
        } else if (Utility.logicalXOR(viewModel.borderState, viewModel.getCurrentBorderState())) {
            viewModel.clearGFX()
            finish()
            startActivity(Intent(this, QuranActivity::class.java))
        }


    }

    /**
     * Jumps to the page of the given aya and highlights it after the same 300 ms layout delay used
     * in onCreate.
     */
    fun onRequireHighLight(aya: Aya?) {
        // Page to position: with pagesCount of 10 and pageNum 4, the scroll target is position 6.
        val position: Int = viewModel.pagesCount - aya?.pageNum!!
        pageLayout.scrollToPositionWithOffset(position, space)
        CoroutineScope(Dispatchers.IO).launch {
            delay(300)
            withContext(Dispatchers.Main) {
                val holder =
                    findViewById<QNRecyclerView>(R.id.quran_pager).findViewHolderForAdapterPosition(
                        pageLayout.findFirstVisibleItemPosition()
                    ) as QuranViewHolder

                holder.highlightAya(aya, viewModel.dataRepo)
            }
        }
    }


    ///guid lines
    private fun showGuidLine() {
        // Only the SURA_KEY flag gates the tour; if it is already marked shown nothing runs.
        val key = guideLinesHelper.SURA_KEY
        if (!guideLinesHelper.isGuideLineShowed(key))
            CoroutineScope(Dispatchers.IO).launch {
                delay(300)
                withContext(Dispatchers.Main) {
                    startShow(key)
                }
            }

    }
    /**
     * Builds the three-step tour on the first visible page holder and, when the reader finishes
     * it, records it as shown and starts the page-help tour.
     */
    internal fun startShow(key: String) {
        val seriesTapTragets = ArrayList<TapTarget>()
        // the sequence shows juza, then sora, then page
        seriesTapTragets.add(
            guideLinesHelper.initGuideLineForView(
                (findViewById<QNRecyclerView>(R.id.quran_pager).findViewHolderForAdapterPosition(
                    pageLayout.findFirstVisibleItemPosition()
                ) as QuranViewHolder).juzaView,
                getString(R.string.help_of_juza), ""
            )
        )
        // The index is size, which is 1 at this point, so the sora target is inserted after the
        // juza target. The sequence then runs juza, sora, page.
        seriesTapTragets.add(
            seriesTapTragets.size,
            guideLinesHelper.initGuideLineForView(
                (findViewById<QNRecyclerView>(R.id.quran_pager).findViewHolderForAdapterPosition(
                    pageLayout.findFirstVisibleItemPosition()
                ) as QuranViewHolder).soraView,
                getString(R.string.help_of_soras), ""
            ).targetRadius(
                DensityConverter.convertPixelsToDp(
                    .6f * (findViewById<QNRecyclerView>(
                        R.id.quran_pager
                    ).findViewHolderForAdapterPosition(
                        pageLayout.findFirstVisibleItemPosition()
                    ) as QuranViewHolder).soraView.getWidth(),
                    (findViewById<QNRecyclerView>(
                        R.id.quran_pager
                    ).findViewHolderForAdapterPosition(
                        pageLayout.findFirstVisibleItemPosition()
                    ) as QuranViewHolder).soraView.getContext()
                ).toInt()
            )
        )
        // Third target, the page number control, added at the end.
        seriesTapTragets.add(
            guideLinesHelper.initGuideLineForView(
                (findViewById<QNRecyclerView>(R.id.quran_pager).findViewHolderForAdapterPosition(
                    pageLayout.findFirstVisibleItemPosition()
                ) as QuranViewHolder).pageView,
                getString(R.string.help_of_pages), ""
            )
        )
        // Targets run in list order: juza, sora, page.
        val sequence = TapTargetSequence(this).targets(seriesTapTragets)
        sequence.listener(object : TapTargetSequence.Listener {
            override fun onSequenceFinish() {
                // The key is saved only on finish; cancelling leaves it unsaved and skips the page
                // help.
                guideLinesHelper.saveGuideLineSetting(key, true)
                showPageServicesHelp()
            }

            override fun onSequenceStep(lastTarget: TapTarget?, targetClicked: Boolean) {}
            override fun onSequenceCanceled(lastTarget: TapTarget) {}
        }).start()
    }

    /**
     * Second tour: reveals the tap-hand image, highlights the whole page with a circle 0.45 of its
     * width, then the hand itself, hiding the hand again on finish or cancel.
     */
    private fun showPageServicesHelp() {
        findViewById<ImageView>(R.id.quran_tap_hand).setVisibility(View.VISIBLE)
        val seriesTapTragets = ArrayList<TapTarget>()
        seriesTapTragets.add(
            guideLinesHelperPage.initGuideLineForView(
                (findViewById<QNRecyclerView>(R.id.quran_pager).findViewHolderForAdapterPosition(
                    pageLayout.findFirstVisibleItemPosition()
                ) as QuranViewHolder).quranPageView,
                getString(R.string.help_of_page), ""
            ).targetRadius(
                DensityConverter.convertPixelsToDp(
                    .45f * (findViewById<QNRecyclerView>(
                        R.id.quran_pager
                    ).findViewHolderForAdapterPosition(
                        pageLayout.findFirstVisibleItemPosition()
                    ) as QuranViewHolder).quranPageView.getWidth(),
                    findViewById<View>(R.id.quran_tap_hand).getContext()
                ).toInt()
            )
        )
        // The hand image is a target itself, which is why it is made visible before the sequence
        // starts.
        seriesTapTragets.add(
            guideLinesHelperPage.initGuideLineForView(
                findViewById<View>(R.id.quran_tap_hand),
                getString(R.string.help_of_aya), ""
            )
        )
        val sequence = TapTargetSequence(this).targets(seriesTapTragets)
        sequence.listener(object : TapTargetSequence.Listener {
            override fun onSequenceFinish() {
                // The hand is hidden in both finish and cancel paths so it never stays over the
                // page.
                findViewById<ImageView>(R.id.quran_tap_hand).setVisibility(View.GONE)
            }

            override fun onSequenceStep(lastTarget: TapTarget?, targetClicked: Boolean) {}
            override fun onSequenceCanceled(lastTarget: TapTarget) {
                findViewById<ImageView>(R.id.quran_tap_hand).setVisibility(View.GONE)
            }
        }).start()
    }
}
