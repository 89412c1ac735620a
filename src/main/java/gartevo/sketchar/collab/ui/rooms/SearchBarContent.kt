package gartevo.sketchar.collab.ui.rooms

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier

/**
 * Search bar rendering [searchField].
 *
 * @param searchQuery current search text.
 * @param onSearchChanged handler for the search query.
 * @param modifier layout modifier for the search field.
 */
private class SearchBarContent(
    private val searchQuery: State<String>,
    private val onSearchChanged: (String) -> Unit,
    private val modifier: Modifier,
) {
    /** Draws the search field. */
    @Composable
    operator fun invoke() = RoomSearchField(searchQuery, onSearchChanged, modifier)
}
