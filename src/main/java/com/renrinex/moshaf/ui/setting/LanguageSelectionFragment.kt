/*
 * Shows a bottom sheet that lists five languages. Tapping one passes its code from Constants to
 * the ISelection callback given at creation, then closes the sheet. onCreateDialog builds the
 * dialog with the style from getTheme, and onCreateView inflates the content. onActivityCreated
 * wires the clicks once that view exists. The callback is held only by the instance, so it is not
 * kept when the sheet is re-created.
 */
package com.renrinex.moshaf.ui.setting

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.renrinex.core.callback.ISelection
import com.renrinex.core.utils.Constants
import com.renrinex.moshaf.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * iSelection receives one String language code for each tap.
 */
class LanguageSelectionFragment(val primaryColor: String, val iSelection: ISelection): BottomSheetDialogFragment() {

        // The system re-creates a shown sheet through this constructor; onActivityCreated closes it.
        constructor() : this("", object : ISelection { override fun onSelect(ob: Any) {} })

        companion object {
            // SettingActivity uses this factory; it passes both values straight to the primary
            // constructor.
            fun newInstance(color: String, iSelection: ISelection): LanguageSelectionFragment {
                return LanguageSelectionFragment(color,iSelection)
            }
        }

        /**
         * Passing theme here gives the dialog the BaseBottomSheetDialog style returned by
         * getTheme.
         */
        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            // Create a new instance of BottomSheetDialog
            return BottomSheetDialog(requireContext(), theme)

        }


        override fun onActivityCreated(savedInstanceState: Bundle?) {
            super.onActivityCreated(savedInstanceState)
            // Its caller is gone with the old activity, so a re-created sheet closes.
            if (savedInstanceState != null) return dismiss()

            // requireView is safe to call here because onCreateView has already returned the
            // inflated layout.
            requireView().findViewById<TextView>(R.id.selectlanguage_txt_arabic).setOnClickListener {
                onSelectLanguage(Constants.arabicCode)
            }
            requireView().findViewById<TextView>(R.id.selectlanguage_txt_english).setOnClickListener {
                onSelectLanguage(Constants.englishCode)
            }
            requireView().findViewById<TextView>(R.id.selectlanguage_txt_frensh).setOnClickListener {
                onSelectLanguage(Constants.frenshCode)
            }
            requireView().findViewById<TextView>(R.id.selectlanguage_txt_espansh).setOnClickListener {
                onSelectLanguage(Constants.espanshCode)
            }
            requireView().findViewById<TextView>(R.id.selectlanguage_txt_indonsi).setOnClickListener {
                onSelectLanguage(Constants.indonsiCode)
            }
        }

        /**
         * The caller is notified with the code first, then the sheet closes itself, so callers
         * never have to dismiss it.
         */
        private fun onSelectLanguage(code: String) {
            iSelection.onSelect(code)
            dismiss()
        }

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
            return inflater.inflate(R.layout.fragment_language_selection, container, false)
        }

        /**
         * onCreateDialog also reads this value, so the dialog and the sheet share one style.
         */
        override fun getTheme():Int {
            return R.style.BaseBottomSheetDialog

        }
    }
