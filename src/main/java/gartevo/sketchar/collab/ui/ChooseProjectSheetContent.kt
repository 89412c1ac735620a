/*
 * Draws a project picker: a header row with back and close buttons around a centred title, then
 * either an empty-state message or a two-column grid of project headers. Tapping a cell hands that
 * project's id to onProjectClick. While the grid is shown, a launched effect turns IsNearEndCheck,
 * built on the grid's scroll state, into a snapshot flow. It collects that flow with a
 * LoadMoreCollector built from hasMore and onLoadMore.
 */
package gartevo.sketchar.collab.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.base.FeedItem.TimestampedItem
import gartevo.sketchar.shared.ui.getTextP4mediumThemed
import gartevo.sketchar.shared.ui.getTextP5mediumThemed

class ChooseProjectSheetContent(
    private val projects: List<TimestampedItem>,
    private val hasMore: Boolean,
    private val onLoadMore: () -> Unit,
    private val onBack: () -> Unit,
    private val onDismiss: () -> Unit,
    private val onProjectClick: (Long) -> Unit,
) {
    @Composable
    operator fun ColumnScope.invoke() {
        // Takes three quarters of the height the parent allows, so with a 800dp limit the picker
        // is 600dp tall.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(0.75f)
                .padding(top = 16.dp)
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Clipping before clickable makes the press ripple circular, and the padding after
                // clickable shrinks the drawn icon to 20dp while the tap area stays 28dp.
                Icon(
                    painter = painterResource(R.drawable.back_black_arrow),
                    contentDescription = "Back",
                    modifier = Modifier
                        .size(28.dp)
                        .clip(CircleShape)
                        .clickable(onClick = onBack)
                        .padding(4.dp),
                    tint = Color.Black,
                )
                // Weight 1f gives the title all the width left after the two 28dp icons, and
                // because both icons are the same size the centred text stays centred on the row.
                Text(
                    text = stringResource(R.string.collab_choose_template_title),
                    style = getTextP4mediumThemed(),
                    modifier = Modifier.weight(1f),
                    textAlign = TextAlign.Center,
                )
                Icon(
                    painter = painterResource(R.drawable.close_button_figma_small_black),
                    contentDescription = "Close",
                    modifier = Modifier
                        .size(28.dp)
                        .clip(CircleShape)
                        .clickable(onClick = onDismiss)
                        .padding(4.dp),
                    tint = Color.Black,
                )
            }
            Spacer(modifier = Modifier.height(16.dp))

            if (projects.isEmpty()) {
                // Weight 1f fills the height left under the header and spacer, so the empty
                // message sits in the middle of the picker's body.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        text = stringResource(R.string.collab_project_empty),
                        style = getTextP5mediumThemed().copy(color = Color.Gray),
                        textAlign = TextAlign.Center,
                    )
                }
            } else {
                val gridState = rememberLazyGridState()
                // Keyed on gridState and hasMore, so scrolling does not restart the collection but
                // a new hasMore value does.
                LaunchedEffect(gridState, hasMore) {
                    // snapshotFlow reruns IsNearEndCheck whenever grid state it reads changes and
                    // emits only when the result differs from the previous one, so continued
                    // scrolling does not resend an unchanged value.
                    snapshotFlow(IsNearEndCheck(gridState))
                        .collect(LoadMoreCollector(hasMore, onLoadMore))
                }

                LazyVerticalGrid(
                    columns = GridCells.Fixed(2),
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                        .padding(horizontal = 12.dp),
                    state = gridState,
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    items(
                        count = projects.size,
                        key = { index -> projects[index].id },
                    ) { index ->
                        val project = projects[index]
                        ClickableHeader(
                            item = project,
                            onClick = { onProjectClick(project.id) },
                        )
                    }
                }
            }
        }
    }
}
