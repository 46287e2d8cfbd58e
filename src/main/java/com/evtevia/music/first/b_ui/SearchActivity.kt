/*
 * Drives the search screen through one RecyclerView whose adapter is swapped: searchAdapter for
 * history and suggestions, resultAdapter for the songs of a submitted query. Typing goes through
 * the text-change listener, where an empty field shows the history and any other text asks for
 * suggestions. performSearch fills the field itself while isSettingQuery is set, so its own
 * setText triggers neither. History and suggestions are fetched with runOnIO and applied with
 * runOnMain only if the field still matches, which drops answers for text that is no longer there.
 */
package com.evtevia.music.first.b_ui

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.PopupMenu
import app.ui.binding.SearchBinding
import com.evtevia.music.first.R
import com.evtevia.music.first.adapter.SearchSuggestAdapter
import com.evtevia.music.first.adapter.SongAdapter
import com.evtevia.music.first.tools.createVerticalLayoutManager
import com.evtevia.music.first.tools.makeGone
import com.evtevia.music.first.tools.requestFocusAndSelectEnd
import com.evtevia.music.first.tools.runOnIO
import com.evtevia.music.first.tools.runOnMain
import com.evtevia.music.first.tools.setOnClickNoDouble
import com.evtevia.music.first.tools.setOnTextChange
import com.evtevia.music.first.tools.show
import com.evtevia.music.first.ui_base.BaseActivity
import com.pelvelor.sekkonds.tube.extractor.video_extractor.VideoExtractor
import items.SearchSuggestItem
import model.Song

/**
 * Search: the query field with the search history below it while empty, suggestions while typing,
 * and the results of a submitted query, or the empty state with "try again". One list shows either
 * the suggestion rows or the result rows.
 */
class SearchActivity : BaseActivity<SearchBinding>(SearchBindingInflater) {

    val searchAdapter = SearchSuggestAdapter()
    val resultAdapter = SongAdapter()

    /** Set while the field is filled for a search, so the text change asks for no suggestions. */
    private var isSettingQuery = false

    override fun setupViews() {
        hideTopBar()
        // The layout manager is set once here. Later calls only swap the adapter between
        // suggestions and results.
        binding.searchListView.layoutManager = createVerticalLayoutManager()
        searchAdapter.onClickItem = { query -> performSearch(query, false) }
        searchAdapter.onClickEdit = { query ->
            binding.inputQueryEditText.setText(query)
            binding.inputQueryEditText.requestFocusAndSelectEnd()
        }
        resultAdapter.onClickItem = { song -> showPlayOrAddToQueueDialog(song) }
        resultAdapter.onClickMenu = { view, song -> showSongMenu(view, song) }

        binding.inputQueryEditText.setOnTextChange { text ->
            if (isSettingQuery) return@setOnTextChange
            if (text.isEmpty()) focusQueryAndShowHistory() else requestSuggestions(text)
        }
        // Returns true only for the search action, so other editor actions keep their default
        // handling. A blank or whitespace-only query is consumed without starting a search.
        binding.inputQueryEditText.setOnEditorActionListener { _, actionId, _ ->
            val query = binding.inputQueryEditText.text.toString().trim()
            if (actionId == EditorInfo.IME_ACTION_SEARCH && query.isNotEmpty()) performSearch(query, false)
            actionId == EditorInfo.IME_ACTION_SEARCH
        }
        binding.icBack.setOnClickNoDouble { onBackPressed() }
        // Clearing the text fires the text-change listener with an empty string, which brings back
        // the history.
        binding.icClose.setOnClickNoDouble { binding.inputQueryEditText.setText("") }
        focusQueryAndShowHistory()
    }

    /** The suggestion rows take the list. */
    fun showSearchView() {
        binding.searchListView.adapter = searchAdapter
        showResultList()
    }

    /** The search history, newest first, while the field is empty. */
    fun initSearchHistory() {
        runOnIO {
            val items = VideoExtractor.get().getAllSearchRecords(this)
            runOnMain {
                // History is applied only while the field is still empty, so a late answer cannot
                // replace suggestions after typing has started.
                if (binding.inputQueryEditText.text.toString().isEmpty()) showSearchHistory(items)
            }
        }
    }

    /**
     * Each suggestion is wrapped with false as its flag. The history rows in showSearchHistory use
     * true.
     */
    fun performGetSuggest(query: String) {
        showSearchView()
        runOnIO {
            val suggests = ArrayList<SearchSuggestItem>()
            VideoExtractor.get().getSearchSuggestions(this, query).forEach {
                suggests.add(SearchSuggestItem(it, false))
            }
            // A suggestion list for text that has since changed is dropped.
            runOnMain {
                if (binding.inputQueryEditText.text.toString() == query) showSuggestions(suggests)
            }
        }
    }

    fun performSearch(query: String, withDelay: Boolean) {
        // The flag must be cleared again after setText, or the listener would keep returning early
        // and typing would stop producing suggestions or history.
        isSettingQuery = true
        binding.inputQueryEditText.setText(query)
        binding.inputQueryEditText.setSelection(query.length)
        isSettingQuery = false
        hideKeyboard()
        // The old results are cleared and the result adapter takes the list before the search
        // starts, so the list stays empty while the search runs.
        resultAdapter.clear()
        binding.searchListView.adapter = resultAdapter
        showResultList()
        runOnIO { PerformSearchCoroutine(withDelay, query) }
    }

    fun showResultList() {
        binding.emptyImageContainer.makeGone()
        binding.searchListView.show()
    }

    fun showEmptyResult() {
        binding.searchListView.makeGone()
        binding.emptyImageContainer.show()
    }

    fun addToPlaylist(song: Song) = showAddToPlaylistDialog(song)

    private fun showSongMenu(view: View, song: Song) {
        val popupMenu = PopupMenu(this, view)
        popupMenu.menuInflater.inflate(R.menu.song_in_search_menu, popupMenu.menu)
        // The listener gets this activity and the song, so menu choices such as addToPlaylist can
        // act on that song.
        popupMenu.setOnMenuItemClickListener(MenuItemClickListener(this, song))
        popupMenu.show()
    }
}
