package com.renrinex.qurancloud.ui.moshaf.customview.ui

import android.content.Context
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

/**
 * Lays the pages out in a row (or column). pageSpace is the share of the list's width (height
 * for a vertical list) left around each page: with 0.2 a page takes 80% of the width, so the
 * neighbours show at the sides. With pageSpace 0 every page fills the list.
 */
class QuranLayoutManager(
    context: Context,
    orientation: Int,
    reverseLayout: Boolean,
    val pageSpace: Float
) : LinearLayoutManager(context, orientation, reverseLayout) {

    override fun measureChildWithMargins(child: View, widthUsed: Int, heightUsed: Int) {
        if (pageSpace > 0f) {
            val params = child.layoutParams
            if (orientation == HORIZONTAL) params.width = (width * (1f - pageSpace)).toInt()
            else params.height = (height * (1f - pageSpace)).toInt()
        }
        super.measureChildWithMargins(child, widthUsed, heightUsed)
    }
}
