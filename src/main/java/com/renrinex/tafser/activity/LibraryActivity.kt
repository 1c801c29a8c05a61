package com.renrinex.tafser.activity

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton

import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import com.renrinex.core.callback.ISelection
import com.renrinex.core.utils.Constants
import com.renrinex.tafser.R
import com.renrinex.tafser.adaptor.LibraryAdaptor
import com.renrinex.tafser.adaptor.viewholder.TafserPageView
import com.renrinex.tafser.fragments.TafserBooksFragment

import dagger.hilt.android.AndroidEntryPoint

/**
 * The library: one tafser page per item, paged sideways as in the reader (position =
 * pagesCount - page), opened on the page given by Constants.PAGE_NUMBER_EXTRA (page 1 when none).
 * The book button lists the books; choosing one reads every page again from it.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class LibraryActivity : Hilt_LibraryActivity() {

    val viewModel: LibraryViewModel by viewModels()

    lateinit var adaptor: LibraryAdaptor<TafserPageView>

    val bookSelection = object : ISelection {
        override fun onSelect(item: Any) {
            // BookNameClickListener has already saved the book, so a rebind reads from it.
            adaptor.notifyDataSetChanged()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_library)
        drawPages()
        findViewById<ImageButton>(R.id.library_btn_books).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                TafserBooksFragment.newInstance(bookSelection)
                    .show(supportFragmentManager, TafserBooksFragment::class.java.simpleName)
            }
        })
    }

    private fun drawPages() {
        val pages = findViewById<RecyclerView>(R.id.library_rc_pages)
        pages.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        // As in the reader: LTR in every locale, so the reversed positions page right to left.
        pages.layoutDirection = View.LAYOUT_DIRECTION_LTR
        PagerSnapHelper().attachToRecyclerView(pages)
        adaptor = LibraryAdaptor(this, viewModel.pagesCount, object : LibraryAdaptor.AdapterDrawData {
            override fun getView(viewGroup: ViewGroup?): RecyclerView.ViewHolder {
                return TafserPageView(TafserPageView.getView(this@LibraryActivity, viewGroup))
            }

            override fun bindView(
                adapter: LibraryAdaptor<*>?,
                holder: RecyclerView.ViewHolder?,
                item: Any?,
                index: Int
            ) {
                val page = viewModel.getPageOfPosition(index)
                (holder as TafserPageView).bindData(
                    this@LibraryActivity,
                    viewModel.dataRepo,
                    viewModel.getTafserOfPage(this@LibraryActivity, page),
                    viewModel.getSoraName(page),
                    viewModel.getJuzaName(page),
                    viewModel.theme
                )
            }
        })
        pages.adapter = adaptor
        pages.scrollToPosition(
            viewModel.getPositionOfPage(intent.getIntExtra(Constants.PAGE_NUMBER_EXTRA, 1))
        )
    }
}
