/*
 * Replaces the adapter contents with history queries in reverse list order, each marked with the
 * true flag.
 */
package com.evtevia.music.first.b_ui

import model.SearchQuery
import items.SearchSuggestItem

internal fun SearchActivity.showSearchHistory(items: List<SearchQuery>) {
    searchAdapter.clear()
    for (i in items.size - 1 downTo 0) {
        searchAdapter.add(SearchSuggestItem(items[i].searchQuery, true))
    }
}
