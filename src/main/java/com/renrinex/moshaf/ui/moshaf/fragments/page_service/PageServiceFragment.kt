/*
 * Shows a bottom sheet for one page with the page number, its sura name, a bookmark toggle,
 * service buttons and an inline search. The service buttons send a constant to iSelection and then
 * close the sheet. The bookmark and the search both go through a SearchViewModel, which
 * onActivityCreated must create before any other step runs. Each new search result list is drawn
 * into a new RecyclerAdaptor. Picking an aya result asks the host QuranActivity to highlight it
 * and then closes the sheet.
 */
package com.renrinex.moshaf.ui.moshaf.fragments.page_service

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView

import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.renrinex.core.callback.ISelection
import com.renrinex.core.callback.ISelectionRemoveCallback
import com.renrinex.core.utils.Constants
import com.renrinex.moshaf.R
import com.renrinex.moshaf.ui.moshaf.activity.quran.QuranActivity
import com.renrinex.moshaf.ui.moshaf.activity.search.SearchViewModel
import com.renrinex.moshaf.ui.moshaf.customview.adaptor.RecyclerAdaptor
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.analytics.FirebaseAnalytics

import dagger.hilt.android.AndroidEntryPoint

/**
 * page, primaryColor and iSelection exist only in memory, so they are lost when the system
 * re-creates the fragment, and the no-argument constructor below supplies empty values instead.
 */
@AndroidEntryPoint(BottomSheetDialogFragment::class)  class PageServiceFragment(val page: Int, val primaryColor :String, val iSelection: ISelection): Hilt_PageServiceFragment() {
companion object {
    fun newInstance(page: Int,color :String, iSelection: ISelection): PageServiceFragment {
        return PageServiceFragment(page,color,iSelection)
    }
}

    /**
     * Set in onActivityCreated; every click handler, the text watcher and the result callback read
     * it, so none of them may run before that assignment.
     */
    private lateinit var viewModel: SearchViewModel
    /**
     * Replaced by a new instance on each emission of search results.
     */
    lateinit var adaptor:RecyclerAdaptor
    // The system re-creates a shown sheet through this constructor; onActivityCreated closes it.
    constructor() : this(0, "", object : ISelection { override fun onSelect(ob: Any) {} })

    override fun getTheme(): Int {
        return R.style.BaseBottomSheetDialog
    }
    /**
     * Builds the dialog with the theme returned by getTheme.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            return  BottomSheetDialog(requireContext(), theme)

    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.page_service, container, false)
    }


    /**
     * The page labels and the bookmark icon are filled only after the view model exists, and the
     * observer is attached before the search box listeners.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Its caller is gone with the old activity, so a re-created sheet closes.
        if (savedInstanceState != null) return dismiss()
        viewModel = ViewModelProvider(this).get(SearchViewModel::class.java)
        requireView().findViewById<TextView>(R.id.pageservice_txt_page).text =getString(R.string.page)+" $page"
        requireView().findViewById<TextView>(R.id.pageservice_txt_sura).typeface = Constants.soraJuzaNameFont
        // When getSoraOfPage returns null, the TextView receives null and shows no text.
        requireView().findViewById<TextView>(R.id.pageservice_txt_sura).text =viewModel.getSoraOfPage(page)?.name
        adjustBookmarkView(page)
        requireView().findViewById<ImageButton>(R.id.pageservice_btn_bookmark).setOnClickListener {
            viewModel.changeFaselPosition(page); adjustBookmarkView(page)
        }
        requireView().findViewById<ImageButton>(R.id.pageservice_btn_play).setOnClickListener {
            // Each service button follows the same pattern: it hands its constant to the caller
            // and then closes the sheet.
            iSelection.onSelect(Constants.talawaService)
            dismiss()
        }
        requireView().findViewById<ImageButton>(R.id.pageservice_btn_library).setOnClickListener {
            iSelection.onSelect(Constants.libraryService)
            dismiss()
        }
        requireView().findViewById<ImageButton>(R.id.pageservice_btn_setting).setOnClickListener {
            iSelection.onSelect(Constants.settingService)
            dismiss()
        }
        requireView().findViewById<ImageButton>(R.id.pageservice_btn_share).setOnClickListener {
            iSelection.onSelect(Constants.shareService)
            dismiss()
        }
        requireView().findViewById<ImageButton>(R.id.pageservice_btn_bookmarks).setOnClickListener {
            iSelection.onSelect(Constants.accountService)
            dismiss()
        }
        // This listener replaces the one set above. If the page holds the mark, the tap stores -1;
        // otherwise it moves the mark here. With the mark on page 12, tapping on page 12 stores
        // -1, and isFasel(12) then returns false, so the icon turns off.
        requireView().findViewById<ImageButton>(R.id.pageservice_btn_bookmark).setOnClickListener {
            if (!viewModel.isFasel(page))
                viewModel.changeFaselPosition(page)
            else
                viewModel.changeFaselPosition(-1)
            adjustBookmarkView(page)
        }

        // resetResults runs inside this call before observing, so the list starts from a cleared
        // state.
        observeSearchResults()
        registerFilterWithSearchBox()
        requireView().findViewById<Button>(R.id.pageservice_btn_enablesearch).setOnClickListener{
            // the bottom sheet container belongs to the dialog, not to the fragment's view
            BottomSheetBehavior.from( dialog?.findViewById<View>( R.id.design_bottom_sheet)!! ).setPeekHeight(
                2700,true
            )
            requireView().findViewById<Button>(R.id.pageservice_btn_enablesearch).visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.pageservice_rc_results).visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.pageservice_rc_results).setHasFixedSize(false)
            requireView().findViewById<EditText>(R.id.pageservice_ed_text).visibility = View.VISIBLE
            // Stored history fills the list until the user types.
            viewModel.retrieveHistory()
        }
        requireView().findViewById<ImageButton>(R.id.pageservice_btn_clear).setOnClickListener{
            requireView().findViewById<EditText>(R.id.pageservice_ed_text).setText("")
            viewModel.retrieveHistory()
        }

    }


    private fun registerFilterWithSearchBox() {
        // Returning false lets the EditText still handle the key. Only keyCode is checked, so both
        // the down and the up events of ENTER hide the keyboard.
        requireView().findViewById<EditText>(R.id.pageservice_ed_text).setOnKeyListener { v, keyCode, event ->
            if(event.keyCode == KeyEvent.KEYCODE_ENTER){
                Constants.hideSoftKeyboard(requireActivity())
            }
            return@setOnKeyListener false
        }

        requireView().findViewById<EditText>(R.id.pageservice_ed_text).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Text made only of spaces counts as empty: "  " hides the clear button and shows
                // history instead of searching.
                if(s.toString().trim().isNotEmpty()){
                    requireView().findViewById<ImageButton>(R.id.pageservice_btn_clear).visibility = View.VISIBLE
                    viewModel.searchWithWord(s.toString())
                }else {
                    requireView().findViewById<ImageButton>(R.id.pageservice_btn_clear).visibility = View.GONE
                    viewModel.retrieveHistory()
                }
            }
            override fun afterTextChanged(s: Editable) {
            }
        })
    }

    /**
     * Created on first use, which happens only when an aya result is picked, so requireContext()
     * runs while the fragment is attached.
     */
    val analytics by lazy { FirebaseAnalytics.getInstance(requireContext()) }
    private fun observeSearchResults()  {
        viewModel.resetResults()
       // Every emission, null included, rebuilds the list through drawResults.
       viewModel.quranSearchResults.observe(this, Observer<List<Any>?> {

            drawResults(it)
        })

    }
    /**
     * One lazy instance is shared by every adaptor that drawResults creates.
     */
    val iResultSelection: ISelectionRemoveCallback by lazy {
        object : ISelectionRemoveCallback {
            override fun onSelect(ob: Any ) {
                // A String item is a search word: it goes into the box and is searched again. Any
                // other item is an aya result.
                if(ob is String) {

                    requireView().findViewById<EditText>(R.id.pageservice_ed_text).setText(ob)
                    viewModel.searchWithWord(ob)
                }
                else {
                    analytics.logEvent("search_text", bundleOf("text" to requireView().findViewById<EditText>(R.id.pageservice_ed_text).text.toString()))
                    (requireActivity() as QuranActivity).onRequireHighLight(viewModel.getAya(ob,requireContext(), requireView().findViewById<EditText>(R.id.pageservice_ed_text).text.toString()))
                    dismiss()
                }
            }

            override fun onRemove(ob: Any) {
                // Removal assumes a String item; any other type throws ClassCastException.
                viewModel.removeSearchWord(ob as String)
            }

        }
    }

    private fun drawResults(lst : List<Any>?)  {
        adaptor = RecyclerAdaptor(requireContext())
        // A null list becomes an empty array. The adaptor also gets the view model's start
        // positions and sizes, plus the current query text.
        adaptor.setAdaptorData((lst?.toTypedArray() ?: arrayListOf<Any>().toTypedArray())
                            ,viewModel.getStartAyaPosition(),viewModel.getStartSoraPosition()
                            ,viewModel.ayatSize,viewModel.soraSize
                            ,requireView().findViewById<EditText>(R.id.pageservice_ed_text).text.toString())
        adaptor.setCallBack(iResultSelection)
        // The layout manager and the adapter are set again on every redraw.
        requireView().findViewById<RecyclerView>(R.id.pageservice_rc_results).layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL,false)
        requireView().findViewById<RecyclerView>(R.id.pageservice_rc_results).adapter = adaptor

    }

    /**
     * Shows the filled icon only when the stored mark equals this page.
     */
    private fun adjustBookmarkView(page: Int) {
        if (viewModel.isFasel(page))
            requireView().findViewById<ImageButton>(R.id.pageservice_btn_bookmark).setImageResource(R.drawable.ic_bokmark_on)
        else
            requireView().findViewById<ImageButton>(R.id.pageservice_btn_bookmark)
                .setImageResource(R.drawable.ic_bokmark)
    }
}
