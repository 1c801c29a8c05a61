/*
 * A bottom sheet listing the soras: onActivityCreated asks SuraViewModel for the soras, the
 * observer builds a GenericRecyclerViewAdapter over the delivered list, and each row's tap goes
 * through iSelection, which forwards the Sora to the caller's selection and then dismisses. The
 * selection exists only as a constructor argument, so a sheet built by the no-argument constructor
 * has a selection that does nothing.
 */
package com.renrinex.player.fragments.fahres

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.renrinex.core.bean.quran.Sora
import com.renrinex.core.callback.ISelection
import com.renrinex.core.ui.adaptor.GenericRecyclerViewAdapter
import com.renrinex.core.utils.Constants
import com.renrinex.player.R
import dagger.hilt.android.AndroidEntryPoint

/**
 * The soras to play: tapping one passes the Sora to the caller's selection and closes the sheet.
 */
@AndroidEntryPoint(BottomSheetDialogFragment::class)
class SuraFragment(selection: ISelection) : Hilt_SuraFragment() {
    private lateinit var viewModel: SuraViewModel
    private lateinit var adaptor: GenericRecyclerViewAdapter<Sora>
    // The system re-creates a shown sheet through this constructor; onActivityCreated closes it.
    constructor() : this(object : ISelection { override fun onSelect(ob: Any) {} })
    /**
     * Forwards first, then dismisses, so the caller gets the Sora before the sheet closes.
     */
    val iSelection = object : ISelection {
        override fun onSelect(ob: Any) {
            selection.onSelect(ob)
            dismiss()
        }
    }

    /**
     * This theme styles the dialog as well, since onCreateDialog passes it to BottomSheetDialog.
     */
    override fun getTheme(): Int = R.style.BaseBottomSheetDialog

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), theme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.sura_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Its caller is gone with the old activity, so a re-created sheet closes.
        if (savedInstanceState != null) return dismiss()
        viewModel = ViewModelProvider(this).get(SuraViewModel::class.java)
        // Each list the view model sets is passed to drawSoras, which builds a new adapter for it.
        viewModel.soras.observe(this, Observer {
            drawSoras(it)
        })
        viewModel.getSoras()
    }

    private fun drawSoras(soras: List<Sora>) {
        // bindView reads the captured soras by position rather than its item argument, so the
        // count passed here must match that list.
        adaptor = GenericRecyclerViewAdapter(requireContext(), soras.size, object : GenericRecyclerViewAdapter.AdapterDrawData {
            override fun getView(viewGroup: ViewGroup?): RecyclerView.ViewHolder {
                return object : RecyclerView.ViewHolder(LayoutInflater.from(requireContext()).inflate(R.layout.sura_item_view, viewGroup, false)) {}
            }

            override fun bindView(genericRecyclerViewAdapter: GenericRecyclerViewAdapter<*>?, holder: RecyclerView.ViewHolder?, item: Any?, position: Int) {
                val sora = soras[position]
                val itemView = holder!!.itemView
                itemView.findViewById<TextView>(R.id.suraitem_txt_no).text = Constants.getArabicOf(sora.id)
                itemView.findViewById<TextView>(R.id.suraitem_txt_name).typeface = Constants.getSoraJuzaNameFont()
                itemView.findViewById<TextView>(R.id.suraitem_txt_name).text = sora.name
                itemView.findViewById<LinearLayout>(R.id.suraitem_lnr_parent).setOnClickListener { iSelection.onSelect(sora) }
            }
        })
        // The layout manager and adapter are set on every delivery, so a later list fully replaces
        // the previous adapter.
        requireView().findViewById<RecyclerView>(R.id.surafg_rc_list).layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.surafg_rc_list).adapter = adaptor
    }

    companion object {
        /**
         * Passes the caller's selection to the primary constructor; a sheet the system re-creates
         * gets the no-op selection instead.
         */
        fun newInstance(iSelection: ISelection) =
            SuraFragment(iSelection)
    }
}
