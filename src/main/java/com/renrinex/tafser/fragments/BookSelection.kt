package com.renrinex.tafser.fragments

import androidx.fragment.app.DialogFragment

import com.renrinex.core.callback.ISelection

/**
 * Hands the chosen book to iSelection and closes the books sheet.
 */
class BookSelection(val iSelection: ISelection, val fragment: DialogFragment) : ISelection {
    override fun onSelect(item: Any) {
        iSelection.onSelect(item)
        fragment.dismiss()
    }
}
