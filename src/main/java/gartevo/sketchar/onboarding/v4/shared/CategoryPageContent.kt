/*
 * Draws a three-column grid of theme cards, or a centred placeholder message when the theme list
 * is null or empty. The caller owns selectedIds. Each card click toggles that theme's id in the
 * list and then passes the id to onCategoryClick, so the callback sees the list already updated.
 * The object is drawn by invoking it inside a caller's ColumnScope.
 */
package gartevo.sketchar.onboarding.v4.shared

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import gartevo.sketchar.base.table.items.ThemeDbItem
import gartevo.sketchar.shared.ui.textP5mediumGray

class CategoryPageContent(
    private val themes: ArrayList<ThemeDbItem>?,
    private val selectedIds: SnapshotStateList<Long>,
    private val onCategoryClick: (Long) -> Unit,
) {
    @Composable
    operator fun ColumnScope.invoke() {
        val themesList = themes

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 17.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            if (themesList != null && themesList.isNotEmpty()) {
                // Fixed(3) puts three cards in each row, so seven themes make rows of 3, 3 and 1.
                // weight(1f) gives the grid the height left over in the column.
                LazyVerticalGrid(
                    columns = GridCells.Fixed(3),
                    modifier = Modifier.weight(1f),
                    contentPadding = PaddingValues(horizontal = 1.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    items(themesList.size) { index ->
                        val theme = themesList[index]
                        // Reading the snapshot list during composition means that adding or
                        // removing an id recomposes the cards with their new selected state.
                        val isSelected = selectedIds.contains(theme.id)
                        ThemeCard(
                            theme = theme,
                            selected = isSelected,
                            onClick = {
                                if (isSelected) selectedIds.remove(theme.id)
                                else selectedIds.add(theme.id)
                                onCategoryClick(theme.id)
                            },
                        )
                    }
                }
            } else {
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxHeight(),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(text = "No categories available", style = textP5mediumGray)
                }
            }
        }
    }
}
