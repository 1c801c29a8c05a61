/*
 * Shows the user's bookmarks in one RecyclerView with two tabs: a single page bookmark, which
 * loads on start, and the list of aya bookmarks. A tab click asks MyAccountViewModel to load data.
 * The activity observes the view model's two LiveData fields, and each new value rebuilds the
 * adapter from scratch, or removes it when there is nothing to show. Row taps and remove actions
 * come back through iSelection. It either opens the reader through the view model and closes this
 * screen, or deletes a bookmark so the view model posts a fresh list.
 */
package com.renrinex.moshaf.ui.account

import androidx.appcompat.app.AppCompatActivity
import android.os.Build
import android.os.Bundle
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.ImageButton

import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.renrinex.core.bean.quran.Aya
import com.renrinex.core.bean.quran.Sora
import com.renrinex.core.callback.ISelectionRemoveCallback
import com.renrinex.core.ui.adaptor.GenericRecyclerViewAdapter
import com.renrinex.core.utils.TransparentStatusBar
import com.renrinex.core.utils.Utility
import com.renrinex.moshaf.R
import com.renrinex.moshaf.ui.moshaf.customview.ui.BaseViewHolder

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(AppCompatActivity::class)
class MyAccountActivity : Hilt_MyAccountActivity() {

    /**
     * Both tabs share this field and the one RecyclerView, and the adapter is replaced on every
     * data change rather than updated.
     */
    lateinit var adaptor: GenericRecyclerViewAdapter<BaseViewHolder<Aya>>

    val viewModel: MyAccountViewModel by viewModels()

    /**
     * Every row in both tabs shares this callback. A selected Aya opens the reader at that aya,
     * and a Sora opens it at its bookmarked page. Any other type is ignored, but finish() still
     * runs, so this screen closes on every select.
     */
    val iSelection  = object : ISelectionRemoveCallback{
        override fun onSelect(ob: Any) {
            when(ob){
                is Aya -> viewModel.navigateToAya(ob, this@MyAccountActivity)
                is Sora -> viewModel.navigateToPage(ob, this@MyAccountActivity)
            }
            finish()
        }

        // Only Aya removal is handled. The view model deletes the bookmark and re-posts the list,
        // which redraws through drawBookmarksData.
        override fun onRemove(ob: Any) {
            when(ob){
                is Aya -> viewModel.removeAyaFromBookmark(ob)
            }

        }
    }
    /**
     * Holds the current tab: 1 for page bookmarks and 2 for aya bookmarks, set by the tab clicks.
     * It starts at 1 to match the load in onCreate.
     */
    var type :Int = 1
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Window features must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        TransparentStatusBar.setTransparentStatusBar(this)
        setContentView(R.layout.activity_my_account)
        observeData()
        handleClick()
        // Page bookmarks are the default tab. If no page is bookmarked, the view model posts
        // nothing and the list stays empty.
        viewModel.getPageBookmarks()
    }

    private fun observeData(){
        viewModel.ayaBookmarks.observe(this, Observer {
            drawBookmarksData(it)
        })

        viewModel.soraFasel.observe(this, Observer {
            drawFaselData(it)
        })
    }

    private fun drawFaselData(sora: Sora?){
        if(sora != null){
            // This tab always has exactly one row: the adapter is sized 1, and bindView ignores
            // item and position and binds the captured sora.
            adaptor = GenericRecyclerViewAdapter(this, 1, object : GenericRecyclerViewAdapter.AdapterDrawData {
                override fun getView(viewGroup: ViewGroup): RecyclerView.ViewHolder {
                    return PageBookmarkItemView(
                        PageBookmarkItemView.getView(
                            this@MyAccountActivity,
                            viewGroup
                        )
                    )
                }

                override fun bindView(
                    genericRecyclerViewAdapter: GenericRecyclerViewAdapter<*>?,
                    holder: RecyclerView.ViewHolder,
                    item: Any?,
                    position: Int
                ) {
                    (holder as PageBookmarkItemView).bindData(sora,this@MyAccountActivity, iSelection)
                }
            })
            findViewById<RecyclerView>(R.id.myaccount_rc_list).layoutManager = LinearLayoutManager(
                this,
                RecyclerView.VERTICAL,
                false
            )
            findViewById<RecyclerView>(R.id.myaccount_rc_list).adapter = adaptor
        }else{
            // A null Sora, meaning none was found for the bookmarked page, empties the list.
            findViewById<RecyclerView>(R.id.myaccount_rc_list).adapter = null
        }
    }

    private fun drawBookmarksData(list:MutableList<Aya>?){
        // An empty list, such as after removing the last aya bookmark, falls to the else branch
        // and clears the RecyclerView.
        if(list != null && list.size >0) {
            adaptor = GenericRecyclerViewAdapter(this, list.size, object : GenericRecyclerViewAdapter.AdapterDrawData {
                override fun getView(viewGroup: ViewGroup): RecyclerView.ViewHolder {
                    return AyaBookmarkItemView(
                        AyaBookmarkItemView.getView(
                            this@MyAccountActivity,
                            viewGroup
                        )
                    )
                }

                override fun bindView(
                    genericRecyclerViewAdapter: GenericRecyclerViewAdapter<*>?,
                    holder: RecyclerView.ViewHolder,
                    item: Any?,
                    position: Int
                ) {
                    // Rows read from the captured list by position. soraNum must be set, because
                    // !! throws on null, and the Sora is fetched from the repository on each bind.
                    val aya = list[position]
                    val soraNum = list[position].soraNum
                    (holder as AyaBookmarkItemView).bindData(aya!!,viewModel.getSoraOfAya(soraNum!!), iSelection)
                }
            })
            findViewById<RecyclerView>(R.id.myaccount_rc_list).layoutManager = LinearLayoutManager(
                this,
                RecyclerView.VERTICAL,
                false
            )
            findViewById<RecyclerView>(R.id.myaccount_rc_list).adapter = adaptor
        }else{
            findViewById<RecyclerView>(R.id.myaccount_rc_list).adapter = null
        }
    }

    private fun handleClick(){
        findViewById<Button>(R.id.myaccount_btn_ayabookmark).setOnClickListener {
            type = 2
            // resetTabs clears the list and greys both tabs before the tapped tab is highlighted,
            // so the previous tab's rows are not shown while the new data loads.
            resetTabs()
            findViewById<Button>(R.id.myaccount_btn_ayabookmark).setTextColor(resources.getColor(R.color.white_st))
            findViewById<Button>(R.id.myaccount_btn_ayabookmark).setBackgroundResource(R.drawable.rounded_selected_tab_left)

            viewModel.getAyatBookmarks()
        }
        findViewById<Button>(R.id.myaccount_btn_pagebookmark).setOnClickListener {
            type = 1
            resetTabs()
            findViewById<Button>(R.id.myaccount_btn_pagebookmark).setTextColor(resources.getColor(R.color.white_st))
            findViewById<Button>(R.id.myaccount_btn_pagebookmark).setBackgroundResource(R.drawable.rounded_selected_tab_right)

            viewModel.getPageBookmarks()
        }
        findViewById<ImageButton>(R.id.myaccount_btn_back).setOnClickListener { finish()  }
    }

    private fun resetTabs(){
        findViewById<RecyclerView>(R.id.myaccount_rc_list).adapter = null
        findViewById<Button>(R.id.myaccount_btn_ayabookmark).setTextColor(resources.getColor(R.color.gray_st))
        findViewById<Button>(R.id.myaccount_btn_pagebookmark).setTextColor(resources.getColor(R.color.gray_st))

        findViewById<Button>(R.id.myaccount_btn_ayabookmark).setBackgroundResource(R.drawable.rounded_tab_left)
        findViewById<Button>(R.id.myaccount_btn_pagebookmark).setBackgroundResource(R.drawable.rounded_tab_right)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Runs on every focus gain, such as after a dialog closes, on API 19 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && hasFocus) {
            Utility.makeFullScreenFor(this)
        }
    }
}
