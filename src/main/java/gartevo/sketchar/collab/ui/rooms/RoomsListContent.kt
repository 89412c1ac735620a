package gartevo.sketchar.collab.ui.rooms

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import gartevo.sketchar.collab.CollabEvent
import gartevo.sketchar.navigation.content.maxBlockWidth

/**
 * The page body for the `RoomsList`: places the [CreateRoomBanner] in a full-width,
 * padded box. On tablet the banner is also capped at [maxBlockWidth].
 *
 * @param isTablet whether the host layout uses the wide pane sizing rule.
 * @param onEvent event sink forwarded to [CreateRoomBanner].
 */
private class RoomsListContent(
    private val isTablet: Boolean,
    private val onEvent: (CollabEvent) -> Unit,
) {
    /** Draws the padded box with the banner, width-capped on tablet. */
    @Composable
    operator fun invoke(modifier: Modifier) {
        // On tablet the horizontal padding is 24dp, otherwise 12dp. Centering keeps a width-capped
        // banner in the middle of the row.
        Box(
            modifier = modifier
                .fillMaxWidth()
                .padding(horizontal = if (isTablet) 24.dp else 12.dp, vertical = 8.dp),
            contentAlignment = Alignment.Center,
        ) {
            CreateRoomBanner(
                // Cap the banner width on tablet.
                modifier = if (isTablet) Modifier.widthIn(max = maxBlockWidth)
                else Modifier,
                onEvent = onEvent,
            )
        }
    }
}
