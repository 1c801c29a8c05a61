/*
 * Drives the search screen from one EditText and one RecyclerView. Text changes go to the view
 * model, each list it emits on quranSearchResults is redrawn with a fresh adaptor, and rows answer
 * through iResultSelection. Picking a history word only writes it into the box; the text watcher
 * then runs the search, so both paths meet in searchWithWord.
 */
package com.renrinex.moshaf.ui.moshaf.activity.search

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.renrinex.core.callback.ISelectionRemoveCallback
import com.renrinex.moshaf.R
import com.renrinex.moshaf.ui.moshaf.customview.adaptor.RecyclerAdaptor

import dagger.hilt.android.AndroidEntryPoint

/**
 * Search screen over SearchViewModel: the history shows while the box is empty, typing searches
 * words and numbers, a history word can be picked or removed, and picking a result opens
 * QuranActivity at that aya.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class SearchActivity : Hilt_SearchActivity() {

    val viewModel: SearchViewModel by viewModels()
    /**
     * Set only in drawResults and replaced on every emission; reading it before the first list
     * arrives throws.
     */
    lateinit var adaptor: RecyclerAdaptor

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search)
        findViewById<RecyclerView>(R.id.search_rc_results).layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)

        // LiveData also delivers its latest value when the observer registers, so a recreated
        // activity redraws the last list at once.
        viewModel.quranSearchResults.observe(this, Observer<List<Any>?> {
            drawResults(it)
        })
        findViewById<EditText>(R.id.search_ed_text).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Blank input such as three spaces counts as empty and shows the history;
                // otherwise the untrimmed text is what gets searched.
                if (s.toString().trim().isNotEmpty())
                    viewModel.searchWithWord(s.toString())
                else
                    viewModel.retrieveHistory()
            }

            override fun afterTextChanged(s: Editable) {
            }
        })
        // Needed because the watcher stays silent until the text first changes.
        viewModel.retrieveHistory()
    }

    /**
     * History words fill the box and search it; any other item opens the reader at its aya.
     */
    val iResultSelection: ISelectionRemoveCallback = object : ISelectionRemoveCallback {
        override fun onSelect(ob: Any) {
            if (ob is String) {
                // setText fires onTextChanged, which searches the word; setSelection then puts the
                // cursor after it.
                findViewById<EditText>(R.id.search_ed_text).setText(ob)
                findViewById<EditText>(R.id.search_ed_text).setSelection(ob.length)
            } else
                viewModel.openQuranWithPage(
                    ob, this@SearchActivity,
                    findViewById<EditText>(R.id.search_ed_text).text.toString()
                )
        }

        override fun onRemove(ob: Any) {
            // Only history words are removable; any other item would fail this cast.
            viewModel.removeSearchWord(ob as String)
        }
    }

    private fun drawResults(lst: List<Any>?) {
        adaptor = RecyclerAdaptor(this)
        // The current box text goes along so the rows can mark the searched word.
        adaptor.setAdaptorData(
            (lst ?: listOf()).toTypedArray(),
            viewModel.getStartAyaPosition(), viewModel.getStartSoraPosition(),
            viewModel.ayatSize, viewModel.soraSize,
            findViewById<EditText>(R.id.search_ed_text).text.toString()
        )
        adaptor.setCallBack(iResultSelection)
        findViewById<RecyclerView>(R.id.search_rc_results).adapter = adaptor
    }
}
