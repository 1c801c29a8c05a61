package com.renrinex.moshaf.ui.moshaf.customview.ui

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * The pager of the reader. Listeners hear of every change of the current page: the first visible
 * adapter position once the list is at rest (after a fling settles, or after a jump with
 * scrollToPosition, which lays out and reports a scroll of 0 while idle). Indexes are adapter
 * positions, not page numbers.
 */
class QNRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    interface OnPageChangedListener {
        fun onPageChanged(oldPageIndex: Int, newPageIndex: Int)
    }

    private val pageChangedListeners = ArrayList<OnPageChangedListener>()
    private var currentPageIndex = NO_POSITION

    fun addOnPageChangedListener(listener: OnPageChangedListener) {
        pageChangedListeners.add(listener)
    }

    override fun onScrollStateChanged(state: Int) {
        super.onScrollStateChanged(state)
        if (state == SCROLL_STATE_IDLE) updateCurrentPage()
    }

    override fun onScrolled(dx: Int, dy: Int) {
        super.onScrolled(dx, dy)
        if (scrollState == SCROLL_STATE_IDLE) updateCurrentPage()
    }

    /**
     * A fully visible page wins; while none is (pages wider than the list), the first visible one.
     */
    private fun updateCurrentPage() {
        val manager = layoutManager as? LinearLayoutManager ?: return
        var index = manager.findFirstCompletelyVisibleItemPosition()
        if (index == NO_POSITION) index = manager.findFirstVisibleItemPosition()
        if (index == NO_POSITION || index == currentPageIndex) return
        val oldIndex = currentPageIndex
        currentPageIndex = index
        for (listener in pageChangedListeners) listener.onPageChanged(oldIndex, index)
    }
}
