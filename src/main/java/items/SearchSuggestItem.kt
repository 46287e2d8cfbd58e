package items

/**
 * A suggestion row; isHistory marks a past query rather than a suggestion from the site.
 */
class SearchSuggestItem(private val text: String, private val isHistory: Boolean) {
    fun text() = text

    fun isHistory() = isHistory
}
