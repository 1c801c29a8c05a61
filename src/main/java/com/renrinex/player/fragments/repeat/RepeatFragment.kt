/*
 * Offers a bottom sheet of repeat counts for a single ayah or for a range, and passes the chosen
 * row to the caller. The RepeatEnum given at construction is stored in RepeatViewModel and then
 * picks the title; both known modes list the same repeat_times array. Rows are RepeatItemView
 * holders built by the generic adapter. A tap goes through iSelection, which forwards the choice
 * and dismisses the sheet.
 */
package com.renrinex.player.fragments.repeat

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renrinex.core.callback.ISelection
import com.renrinex.core.ui.adaptor.GenericRecyclerViewAdapter
import com.renrinex.player.R
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BottomSheetDialogFragment::class)
class RepeatFragment(val repeat: RepeatEnum, selection: ISelection) : Hilt_RepeatFragment() {
    lateinit var adaptor: GenericRecyclerViewAdapter<RepeatItemView>
    private lateinit var viewModel: RepeatViewModel
    // The system re-creates a shown sheet through this constructor; onActivityCreated closes it.
    constructor() : this(RepeatEnum.RepeatAyat, object : ISelection { override fun onSelect(ob: Any) {} })
    /**
     * Forwards the choice to the constructor's selection, then dismisses the sheet.
     */
    val iSelection = object : ISelection {
        override fun onSelect(ob: Any) {
            selection.onSelect(ob)
            dismiss()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.repeat_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Its caller is gone with the old activity, so a re-created sheet closes.
        if (savedInstanceState != null) return dismiss()
        viewModel = ViewModelProvider(this).get(RepeatViewModel::class.java)
        viewModel.setRepeat(repeat)
        prepareView()
    }

    private fun prepareView() {
        // Any other RepeatEnum value draws nothing, which leaves the title and the list as the
        // layout defines them.
        when (repeat) {
            RepeatEnum.RepeatAyat -> {
                drawRepeatOfType(resources.getStringArray(R.array.repeat_times), getString(R.string.repeat_ayah))
            }

            RepeatEnum.RepeatRange -> {
                drawRepeatOfType(resources.getStringArray(R.array.repeat_times), getString(R.string.repeat_range))
            }

            else -> {
            }
        }
    }


    /**
     * Sets the title and gives it the primary color, then builds an adapter with one row per array
     * entry; Color.parseColor throws if the stored color string cannot be parsed.
     */
    private fun drawRepeatOfType(array: Array<String>, title: String) {
        view!!.findViewById<TextView>(R.id.repeatfg_txt_title).text = title
        view!!.findViewById<TextView>(R.id.repeatfg_txt_title).setTextColor(Color.parseColor(viewModel.getPrimaryColor()))
        adaptor = GenericRecyclerViewAdapter(requireContext(), array.size, object : GenericRecyclerViewAdapter.AdapterDrawData {
            override fun getView(viewGroup: ViewGroup?): RecyclerView.ViewHolder {
                return RepeatItemView(RepeatItemView.getView(requireContext(), viewGroup))
            }

            // Rows are numbered from 1: position 0 binds array[0] with number 1 and
            // viewModel.getColor(1), so a three-entry array gives rows 1, 2 and 3.
            override fun bindView(genericRecyclerViewAdapter: GenericRecyclerViewAdapter<*>?, holder: RecyclerView.ViewHolder?, item: Any?, position: Int) {
                (holder as RepeatItemView).bindData(array[position], viewModel.getColor(position + 1), position + 1, iSelection)
            }
        })
        view!!.findViewById<RecyclerView>(R.id.repeatfg_rc_list).layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        view!!.findViewById<RecyclerView>(R.id.repeatfg_rc_list).adapter = adaptor
    }

    companion object {
        /**
         * Callers pass the mode and the selection that receives the chosen row.
         */
        fun newInstance(repeat: RepeatEnum, iSelection: ISelection): RepeatFragment {
            return RepeatFragment(repeat, iSelection)
        }
    }
}
