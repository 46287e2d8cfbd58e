package com.evtevia.music.first.b_ui

internal fun SearchActivity.ResultEmptyCoroutine(query: String) {
    // The result list is shown before suggestions for the query are requested.
    showResultList()
    performGetSuggest(query)
}
