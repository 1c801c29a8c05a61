package com.renrinex.moshaf.ui.moshaf.customview.ui

import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * Common base of the list rows; T is the kind of item the row shows. Each row defines its own
 * bindData.
 */
abstract class BaseViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView)
