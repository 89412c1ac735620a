/*
 * Grid header holding the search bar, which shows the given text state and reports each edit
 * through the callback.
 */
package gartevo.sketchar.learn.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Search header item for the grid.
 * Column { SearchBar(searchText, onSearchTextChanged); Spacer(12dp) }
 */
@Composable
fun SearchFieldItem(searchText: State<String>, onSearchTextChanged: (String) -> Unit) {
    Column {
        SearchBar(searchText, onSearchTextChanged)
        // The spacer has no size of its own; 12dp of padding on every side gives it 24dp of height
        // below the bar.
        Spacer(modifier = Modifier.padding(12.dp))
    }
}
