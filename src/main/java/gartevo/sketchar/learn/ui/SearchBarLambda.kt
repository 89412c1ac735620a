/*
 * Composable function object that holds the search text state, a reload callback and a modifier,
 * and passes them to SearchStatus when composed.
 */
package gartevo.sketchar.learn.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier

internal class SearchBarLambda(private val searchText: State<String>, private val onReload: () -> Unit, private val modifier: Modifier) {
    @Composable
    operator fun invoke() {
        SearchStatus(searchText, onReload, modifier)
    }
}
