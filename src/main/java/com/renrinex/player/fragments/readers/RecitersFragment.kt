/*
 * Shows the reciters as a bottom sheet list and hands the tapped reciter to the caller. Once the
 * activity is created, it gets RecitersViewModel, colors the title, observes the reciters LiveData
 * and then asks the view model to fill it. Each list that arrives builds a new adapter of
 * ReciterViewItem rows. A tap goes through iSelection, which forwards the reciter to the selection
 * given at construction and closes the sheet.
 */
package com.renrinex.player.fragments.readers

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renrinex.core.api.data.Reciters
import com.renrinex.core.callback.ISelection
import com.renrinex.core.ui.adaptor.GenericRecyclerViewAdapter
import com.renrinex.player.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BottomSheetDialogFragment::class)
class RecitersFragment(selection: ISelection) : Hilt_RecitersFragment() {
    private lateinit var viewModel: RecitersViewModel
    // The system re-creates a shown sheet through this constructor; onActivityCreated closes it.
    constructor() : this(object : ISelection { override fun onSelect(ob: Any) {} })
    private lateinit var adaptor: GenericRecyclerViewAdapter<ReciterViewItem>
    /**
     * Wraps the constructor's selection: it forwards the chosen object, which is the Reciters of
     * the tapped row, then dismisses the sheet.
     */
    val iSelection = object : ISelection {
        override fun onSelect(ob: Any) {
            selection.onSelect(ob)
            dismiss()
        }
    }

    override fun getTheme(): Int = R.style.BaseBottomSheetDialog

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // theme reads getTheme, so the dialog takes the BaseBottomSheetDialog style.
        return BottomSheetDialog(requireContext(), theme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.reciters_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Its caller is gone with the old activity, so a re-created sheet closes.
        if (savedInstanceState != null) return dismiss()
        viewModel = ViewModelProvider(this).get(RecitersViewModel::class.java)
        view!!.findViewById<TextView>(R.id.reciterfg_txt_title).setTextColor(viewModel.getTitleColor())
        fetchReciters()
    }

    private fun fetchReciters() {
        // The fragment is the owner, so the list is drawn once the fragment is started and again
        // each time the value is set.
        viewModel.reciters.observe(this, Observer {
            drawReciters(it)
        })
        viewModel.getReciters()
    }

    private fun drawReciters(reciters: List<Reciters>) {
        // The item count is fixed to this list's size; a later list gets a new adapter instead of
        // updating this one.
        adaptor = GenericRecyclerViewAdapter(requireContext(), reciters.size, object : GenericRecyclerViewAdapter.AdapterDrawData {
            override fun getView(viewGroup: ViewGroup?): RecyclerView.ViewHolder {
                return ReciterViewItem(ReciterViewItem.getView(requireContext(), viewGroup))
            }

            // The item argument is unused: the row's reciter is taken from the captured list by
            // position, and the cast holds because getView only creates ReciterViewItem holders.
            override fun bindView(genericRecyclerViewAdapter: GenericRecyclerViewAdapter<*>?, holder: RecyclerView.ViewHolder?, item: Any?, position: Int) {
                (holder as ReciterViewItem).bindData(requireContext(), reciters.get(position), iSelection)
            }
        })
        view!!.findViewById<RecyclerView>(R.id.reciterfg_rc_list).layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        view!!.findViewById<RecyclerView>(R.id.reciterfg_rc_list).adapter = adaptor
    }

    companion object {
        fun newInstance(iSelection: ISelection) =
                RecitersFragment(iSelection)
    }
}
