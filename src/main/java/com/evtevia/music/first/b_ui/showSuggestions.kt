/*
 * Replaces the adapter contents with the given suggestions, in order; an empty list just leaves
 * the adapter cleared.
 */
package com.evtevia.music.first.b_ui

import items.SearchSuggestItem
import java.util.ArrayList

internal fun SearchActivity.showSuggestions(suggests: ArrayList<SearchSuggestItem>) {
    searchAdapter.clear()
    for (item in suggests) {
        searchAdapter.add(item)
    }
}
