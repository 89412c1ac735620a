/*
 * Draws the star layer of a contest entry screen: a balance popup at the top and, for anyone but
 * the entry's author, a star button at the bottom end. Both read one star state taken from the UI
 * state. User actions leave only as ContestEntryEvent values passed to onEvent.
 */
package gartevo.sketchar.contestentry.compose.compomemts

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import gartevo.sketchar.contestentry.ContestEntryEvent
import gartevo.sketchar.contestentry.ContestEntryUiState
import gartevo.sketchar.profile.ui.star.StarState
import gartevo.sketchar.profile.ui.star.StarsBalancePopup
import gartevo.sketchar.profile.ui.star.StarsButtonContestEntry
import gartevo.sketchar.shared.data.Bounds

@Composable
fun StarsOverlay(
    uiState: ContestEntryUiState,
    onEvent: (ContestEntryEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    Box(modifier = modifier) {
        // Falls back to an empty star state while the entry has none yet
        val state = remember(uiState.starState) {
            derivedStateOf {
                uiState.starState ?: StarState(
                    false,
                    null,
                    0,
                    123,
                    mutableStateListOf(),
                    Bounds()
                )
            }
        }

        StarsBalancePopup(
            state = state,
            onFinished = remember(onEvent) {
                {
                    onEvent(ContestEntryEvent.StarAnimationEnded(it))
                }
            },
            modifier = Modifier
                .align(Alignment.TopCenter)
        )

        // On the author's own entry the star button is not shown at all.
        if (uiState.currentUserId != uiState.authorId) {
            // A count of zero shows "+1"; any other count shows itself, e.g. 3 shows "3".
            val text =
                if (state.value.buttonCount == 0) "+1" else state.value.buttonCount.toString()
            Box(modifier = Modifier.align(Alignment.BottomEnd).padding(bottom = 178.dp)) {
                // The x and y the button reports are forwarded unchanged as
                // StarDestinationUpdated.
                StarsButtonContestEntry(
                    text = text,
                    onUpdateCoordinates = remember(onEvent) {
                        { x, y ->
                            onEvent(
                                ContestEntryEvent.StarDestinationUpdated(x, y)
                            )
                        }
                    },
                    onClick = remember(onEvent) { { onEvent(ContestEntryEvent.StarSpendClick) } }
                )
            }
        }
    }
}
