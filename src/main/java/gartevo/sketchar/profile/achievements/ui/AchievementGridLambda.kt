/*
 * Draws one row of a fixed-column achievement grid from a row index. Each slot maps to a position
 * in the flat list and shows an AchievementItem or stays blank. An empty list draws nothing, not
 * even a blank row.
 */
package gartevo.sketchar.profile.achievements.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import gartevo.sketchar.base.table.items.AchievementDbItem

internal class AchievementGridLambda(
    private val achievements: List<AchievementDbItem>,
    private val columns: Int,
    private val onElementClicked: (Long) -> Unit,
) : @Composable (Int) -> Unit {

    @Composable
    override fun invoke(rowIndex: Int) {
        if(achievements.isNotEmpty()) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 9.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Each slot gets an equally weighted Box, so a short last row keeps its cells as
                // wide as the cells in full rows.
                repeat(columns) { columnIndex ->
                    val index = rowIndex * columns + columnIndex
                    Box(
                        modifier = Modifier.weight(1f, true)
                    ) {
                        // Slots past the end of the list stay as empty boxes. With 7 items and 3
                        // columns, row 2 fills only index 6.
                        if (index < achievements.size) {
                            AchievementItem(
                                achievement = achievements[index],
                                onElementClicked = onElementClicked
                            )
                        }
                    }
                }
            }
        }
    }
}
