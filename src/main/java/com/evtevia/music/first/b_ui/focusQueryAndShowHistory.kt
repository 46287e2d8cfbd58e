/*
 * Shows the search view, focuses the query with the cursor at its end, then loads history.
 */
package com.evtevia.music.first.b_ui

import com.evtevia.music.first.tools.requestFocusAndSelectEnd

internal fun SearchActivity.focusQueryAndShowHistory() {
    showSearchView()
    binding.inputQueryEditText.requestFocusAndSelectEnd()
    initSearchHistory()
}
