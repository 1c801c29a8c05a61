/*
 * A bottom-sheet index whose FahresViewModel loads the list for one FahresType and publishes it
 * through one of three LiveData; each observer builds a fresh FahresAdaptor for that list and
 * swaps it into the single RecyclerView. Tab changes ask the view model for another type, and
 * every row is bound to the wrapping selection callback, which forwards the chosen item and then
 * dismisses. Setup happens in onActivityCreated, so the view and its list already exist when the
 * observers first fire.
 */
package com.renrinex.moshaf.ui.fahres_index.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.tabs.TabLayout

import com.renrinex.core.bean.quran.Juza
import com.renrinex.core.bean.quran.Sora
import com.renrinex.core.callback.ISelection
import com.renrinex.moshaf.R
import com.renrinex.moshaf.ui.fahres_index.viewholder.FahresAdaptor
import com.renrinex.moshaf.ui.fahres_index.viewholder.FahresType
import com.renrinex.moshaf.ui.fahres_index.viewholder.JuzaViewHolder
import com.renrinex.moshaf.ui.fahres_index.viewholder.PageViewHolder
import com.renrinex.moshaf.ui.fahres_index.viewholder.SoraViewHolder

import dagger.hilt.android.AndroidEntryPoint

/**
 * Bottom sheet index with three tabs: suras, ajza and pages; it opens on fahresType. Choosing a
 * row hands its object (a Sora, a Juza, or the page number as a String) to iSelection and closes
 * the sheet.
 */
@AndroidEntryPoint(BottomSheetDialogFragment::class)
class FahresFragment(val fahresType: FahresType, val iSelection: ISelection) : Hilt_FahresFragment() {

    /**
     * Assigned in onActivityCreated; a re-created sheet dismisses before this point and never uses
     * it.
     */
    private lateinit var viewModel: FahresViewModel
    // The system re-creates a shown sheet through this constructor; onActivityCreated closes it.
    constructor() : this(FahresType.Sora, object : ISelection { override fun onSelect(ob: Any) {} })

    /**
     * Every view holder is bound to this wrapper, never to iSelection directly, so each choice
     * also closes the sheet.
     */
    private val selection = object : ISelection {
        override fun onSelect(ob: Any) {
            iSelection.onSelect(ob)
            dismiss()
        }
    }

    override fun getTheme(): Int = R.style.BaseBottomSheetDialog

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Built with getTheme()'s style so the sheet takes BaseBottomSheetDialog's look.
        return BottomSheetDialog(requireContext(), theme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fahres_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Its caller is gone with the old activity, so a re-created sheet closes.
        if (savedInstanceState != null) return dismiss()
        // ViewModelProvider(this) scopes the view model to this fragment, so it lives as long as
        // the sheet.
        viewModel = ViewModelProvider(this).get(FahresViewModel::class.java)
        requireView().findViewById<RecyclerView>(R.id.fahres_rc_list).layoutManager =
            LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)

        // Each emission replaces the adapter wholesale, so after a tab switch only the latest list
        // is shown.
        viewModel.soraList.observe(this, Observer { drawSoras(it) })
        viewModel.ajzaList.observe(this, Observer { drawAjza(it) })
        viewModel.pagesCount.observe(this, Observer { drawPages(it) })

        initTabs()
        // Loads the starting tab's list, since selecting that tab inside initTabs happens before
        // the listener exists.
        viewModel.getFahres(fahresType)
    }

    /**
     * Tabs follow FahresType's order. The starting tab is selected before the listener is added,
     * so only later tab changes load a list.
     */
    private fun initTabs() {
        val tabs = requireView().findViewById<TabLayout>(R.id.fahres_tabs)
        // The tab whose type equals fahresType is added already selected.
        tabs.addTab(tabs.newTab().setText(R.string.fahres_suras), fahresType == FahresType.Sora)
        tabs.addTab(tabs.newTab().setText(R.string.fahres_ajza), fahresType == FahresType.Juza)
        tabs.addTab(tabs.newTab().setText(R.string.fahres_pages), fahresType == FahresType.Page)
        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // tab.position indexes FahresType.values(), e.g. the second tab loads values()[1];
                // inserting or reordering a tab would shift every load.
                viewModel.getFahres(FahresType.values()[tab.position])
            }

            // Tapping the tab already shown reloads nothing.
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }

    private fun showList(adaptor: FahresAdaptor<*>) {
        // Setting a new adapter drops the previous one together with its rows.
        requireView().findViewById<RecyclerView>(R.id.fahres_rc_list).adapter = adaptor
    }

    private fun drawSoras(soras: List<Sora>) {
        // The row count is given up front, and setAll then supplies the items that bindView reads
        // back by position.
        val adaptor = FahresAdaptor<Sora>(soras.size, object : FahresAdaptor.AdapterDrawData {
            override fun getView(viewGroup: ViewGroup): RecyclerView.ViewHolder {
                return SoraViewHolder(SoraViewHolder.getView(requireContext(), viewGroup))
            }

            override fun bindView(genericRecyclerViewAdapter: FahresAdaptor<*>, holder: RecyclerView.ViewHolder, position: Int) {
                (holder as SoraViewHolder).bindView(genericRecyclerViewAdapter.getItem(position) as Sora, selection)
            }
        })
        adaptor.setAll(soras)
        showList(adaptor)
    }

    private fun drawAjza(ajza: List<Juza>) {
        val adaptor = FahresAdaptor<Juza>(ajza.size, object : FahresAdaptor.AdapterDrawData {
            override fun getView(viewGroup: ViewGroup): RecyclerView.ViewHolder {
                return JuzaViewHolder(JuzaViewHolder.getView(requireContext(), viewGroup))
            }

            override fun bindView(genericRecyclerViewAdapter: FahresAdaptor<*>, holder: RecyclerView.ViewHolder, position: Int) {
                (holder as JuzaViewHolder).bindView(genericRecyclerViewAdapter.getItem(position) as Juza, selection)
            }
        })
        adaptor.setAll(ajza)
        showList(adaptor)
    }

    /**
     * Rows are the pages 1..count; each row's item is its page number as text.
     */
    private fun drawPages(count: Int) {
        // No setAll here: page rows have no stored items, so bindView builds each from its
        // position, e.g. position 5 gives "6".
        val adaptor = FahresAdaptor<String>(count, object : FahresAdaptor.AdapterDrawData {
            override fun getView(viewGroup: ViewGroup): RecyclerView.ViewHolder {
                return PageViewHolder(PageViewHolder.getView(requireContext(), viewGroup))
            }

            override fun bindView(genericRecyclerViewAdapter: FahresAdaptor<*>, holder: RecyclerView.ViewHolder, position: Int) {
                (holder as PageViewHolder).bindView((position + 1).toString(), selection)
            }
        })
        showList(adaptor)
    }

    companion object {
        /**
         * The callback travels only through the constructor, so a re-created sheet gets the
         * no-argument one and closes itself.
         */
        fun newInstance(fahresType: FahresType, iSelection: ISelection): FahresFragment {
            return FahresFragment(fahresType, iSelection)
        }
    }
}
