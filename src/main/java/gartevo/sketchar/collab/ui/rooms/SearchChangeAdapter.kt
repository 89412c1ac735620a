package gartevo.sketchar.collab.ui.rooms

/**
 * Adapter that forwards each search query change to [onSearchChanged].
 *
 * @param onSearchChanged handler receiving each new search string.
 */
private class SearchChangeAdapter(
    private val onSearchChanged: (String) -> Unit,
) : (String) -> Unit {
    /**
     * Each string is passed through unchanged, with no filtering or debouncing.
     */
    override fun invoke(it: String) = onSearchChanged(it)
}
