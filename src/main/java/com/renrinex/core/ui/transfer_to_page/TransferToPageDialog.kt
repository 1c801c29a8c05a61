package com.renrinex.core.ui.transfer_to_page

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Window
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText

import com.renrinex.core.callback.ISelection
import com.renrinex.moshaf.R

/**
 * Asks for a page number. A positive whole number is handed to iSelection as an Int and the
 * dialog closes; an empty or unreadable entry, or zero, keeps the dialog open and reports nothing.
 * The number is not checked against the page count: the caller's scroll ignores positions outside
 * the list.
 */
class TransferToPageDialog(context: Context, val iSelection: ISelection) : Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.transfer_to_page_dialog)
        findViewById<Button>(R.id.transferpage_btn_go).setOnClickListener { transfer() }
        findViewById<Button>(R.id.transferpage_btn_cancel).setOnClickListener { dismiss() }
        findViewById<EditText>(R.id.transferpage_ed_page).setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_GO) {
                transfer()
                true
            } else false
        }
    }

    private fun transfer() {
        val page = findViewById<EditText>(R.id.transferpage_ed_page).text.toString().trim().toIntOrNull()
        if (page != null && page > 0) {
            iSelection.onSelect(page)
            dismiss()
        }
    }
}
