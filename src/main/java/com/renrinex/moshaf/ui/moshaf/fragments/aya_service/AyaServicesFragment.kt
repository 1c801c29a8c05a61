/*
 * Shows a bottom sheet of actions for one aya: share, a bookmark toggle and the aya's tafser. The
 * aya, sura, color and callback come in through the constructor, and newInstance only forwards
 * them. The sheet is wired up in onActivityCreated and reads bookmark state and tafser through
 * AyaServicesViewModel. Bookmark clicks change storage through the view model and then redraw the
 * icon from the stored state. The tafser arrives later through LiveData and is rendered as HTML.
 * Share is not carried out here: the fragment only reports Constants.shareService to its caller
 * and closes.
 */
package com.renrinex.moshaf.ui.moshaf.fragments.aya_service

import android.app.Dialog
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.renrinex.core.bean.quran.Aya
import com.renrinex.core.bean.quran.Sora
import com.renrinex.core.callback.ISelection
import com.renrinex.core.utils.Constants
import com.renrinex.core.utils.Utility
import com.renrinex.moshaf.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BottomSheetDialogFragment::class)
class AyaServicesFragment(
    val aya: Aya,
    val sora: Sora,
    val primaryColor: String,
    val iSelection: ISelection
) : Hilt_AyaServicesFragment() {

    private lateinit var viewModel: AyaServicesViewModel
    // The system re-creates a shown sheet through this constructor; onActivityCreated closes it.
    constructor() : this(Aya(), Sora(), "", object : ISelection { override fun onSelect(ob: Any) {} })


    /**
     * The dialog is built with the theme from getTheme, so the sheet uses the
     * BaseBottomSheetDialog style.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), theme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.aya_services_fragment, container, false)
    }

    override fun getTheme(): Int {
        return R.style.BaseBottomSheetDialog
    }

    /**
     * The view model must be assigned before the click handlers, adjustBookmarkView and
     * fetchTafser, because they all read the lateinit field and would throw if it were unset. The
     * early dismiss returns before that assignment, so nothing after it runs on that path.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Its caller is gone with the old activity, so a re-created sheet closes.
        if (savedInstanceState != null) return dismiss()

        viewModel = ViewModelProvider(this).get(AyaServicesViewModel::class.java)

        requireView().findViewById<ImageButton>(R.id.ayaservice_btn_share).setOnClickListener {
            iSelection.onSelect(Constants.shareService)
            dismiss()
        }
        requireView().findViewById<ImageButton>(R.id.ayaservice_btn_bookmark).setOnClickListener {
            // A bookmarked aya is removed; otherwise changeBookmarkPosition records it. The icon
            // is then re-read from storage rather than flipped locally.
            if (viewModel.isBookMark(aya.id))
                viewModel.removeBookmarkPosition(aya.id)
            else
                viewModel.changeBookmarkPosition(aya.id)

            adjustBookmarkView()
        }
        requireView().findViewById<TextView>(R.id.ayaservice_txt_ayano).text =
            Constants.getArabicOf(aya.ayaNum)
        // The picture comes from a bitmap held in Constants, not from the aya passed to this
        // sheet.
        requireView().findViewById<ImageView>(R.id.ayaservice_img_aya)
            .setImageBitmap(Constants.getAyaBitmap())
        adjustBookmarkView()

        fetchTafser()
    }

    private fun fetchTafser() {
        // The fragment itself is the lifecycle owner here. The observer is registered before the
        // query starts, and LiveData would also hand the latest value to a later observer.
        viewModel.tafserOfAya.observe(this, Observer { tafser ->
            val html = Utility.prepareTafserText(tafser)

            requireView().findViewById<TextView>(R.id.ayaservice_txt_tafser).text =
                Html.fromHtml(html)
        })
        viewModel.getTafserOf(requireContext(), aya.id)
    }

    /**
     * Draws the icon from the current stored state. It is called once at setup and again after
     * every toggle.
     */
    private fun adjustBookmarkView() {
        if (viewModel.isBookMark(aya.id))
            requireView().findViewById<ImageButton>(R.id.ayaservice_btn_bookmark)
                .setImageResource(R.drawable.ic_favourite_on)
        else
            requireView().findViewById<ImageButton>(R.id.ayaservice_btn_bookmark)
                .setImageResource(R.drawable.ic_favourite)
    }

    companion object {
        /**
         * The values are kept as constructor properties rather than in an arguments bundle, so
         * they do not survive re-creation. This is why a re-created sheet dismisses itself.
         */
        fun newInstance(
            aya: Aya,
            sora: Sora,
            color: String,
            iSelection: ISelection
        ): AyaServicesFragment {
            return AyaServicesFragment(aya, sora, color, iSelection)
        }
    }
}
