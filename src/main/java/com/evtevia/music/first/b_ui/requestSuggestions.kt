/*
 * Switches to the result list before asking for suggestions that match the query.
 */
package com.evtevia.music.first.b_ui

internal fun SearchActivity.requestSuggestions(query: String) {
    showResultList()
    performGetSuggest(query)
}
