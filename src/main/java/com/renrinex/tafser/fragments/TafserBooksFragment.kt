/*
 * Shows a bottom sheet listing tafser books and passes each row a BookSelection built from the
 * caller's ISelection and this fragment. Once the activity exists it observes the view model's
 * book list, then asks the view model to load it. Each emitted list is drawn by building a new
 * adapter. A sheet re-created from saved state closes itself instead of loading.
 */
package com.renrinex.tafser.fragments

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.renrinex.core.api.data.TafserBook
import com.renrinex.core.callback.ISelection
import com.renrinex.tafser.R
import com.renrinex.tafser.adaptor.LibraryAdaptor
import com.renrinex.tafser.adaptor.viewholder.TafserBookItemView
import com.google.android.material.bottomsheet.BottomSheetDialog

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BottomSheetDialogFragment::class)
class TafserBooksFragment(val iSelection: ISelection) : Hilt_TafserBooksFragment() {
    /**
     * Scoped to this fragment, so the view model lives only as long as this sheet.
     */
    val viewModel : TafserBooksViewModel by viewModels()
    lateinit var adaptor : LibraryAdaptor<TafserBookItemView>
    // The system re-creates a shown sheet through this constructor; onActivityCreated closes it.
    constructor() : this(object : ISelection { override fun onSelect(ob: Any) {} })

    companion object {
        // The selection goes straight to the constructor and is not stored in arguments, so it
        // does not survive re-creation.
        fun newInstance(iSelection: ISelection) : TafserBooksFragment {
            return TafserBooksFragment(iSelection)
        }
    }

    /**
     * getTheme and onCreateDialog together make the dialog a BottomSheetDialog styled with
     * BaseBottomSheetDialog.
     */
    override fun getTheme(): Int = R.style.BaseBottomSheetDialog

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), theme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, bundle: Bundle?): View? {
        return inflater.inflate(R.layout.tafser_books_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Its caller is gone with the old activity, so a re-created sheet closes.
        if (savedInstanceState != null) return dismiss()

        // Tied to the view's lifecycle, so drawBooks runs only while the view exists; that is what
        // keeps the view!! calls in drawBooks from failing.
        viewModel.getBooks().observe(viewLifecycleOwner, Observer{
            drawBooks(it)
        })
        // Called after observe is registered, so the list it loads reaches drawBooks.
        viewModel.getTafserBooks()

    }

    private fun drawBooks(books : List<TafserBook>){
        // Rebuilt on every emission, with the row count fixed at books.size.
        adaptor = LibraryAdaptor(requireContext(),books.size,object : LibraryAdaptor.AdapterDrawData{
            override fun getView(viewGroup: ViewGroup?): RecyclerView.ViewHolder {
                return TafserBookItemView(TafserBookItemView.getView(requireContext(),viewGroup))
            }

            override fun bindView(
                adapter: LibraryAdaptor<*>?,
                holder: RecyclerView.ViewHolder?,
                item: Any?,
                index: Int
            ) {
                (holder as TafserBookItemView).bindView(requireContext(),books.get(index), BookSelection(iSelection,this@TafserBooksFragment))
            }
        })
        view!!.findViewById<RecyclerView>(R.id.tafserbooksfg_rc_books).layoutManager = LinearLayoutManager(requireContext(),
            LinearLayoutManager.VERTICAL,false)
        // Setting the new adapter replaces any list drawn from an earlier emission.
        view!!.findViewById<RecyclerView>(R.id.tafserbooksfg_rc_books).adapter = adaptor
    }

}
