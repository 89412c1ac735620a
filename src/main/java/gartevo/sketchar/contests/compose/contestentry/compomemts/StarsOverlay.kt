/*
 * Shows the star-spending overlay for a contest entry: a balance popup at the top and, for entries
 * by another user, a star button near the bottom-right. It only reads ContestEntryUiState and
 * reports back through onEvent: the end of the popup animation, finger positions from the button,
 * and spend clicks. All star bookkeeping is left to whoever handles those events.
 */
package gartevo.sketchar.contests.compose.contestentry.compomemts

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import gartevo.sketchar.shared.data.Bounds
import gartevo.sketchar.contests.data.ContestEntryEvent
import gartevo.sketchar.contests.data.ContestEntryUiState
import gartevo.sketchar.profile.ui.star.StarState
import gartevo.sketchar.profile.ui.star.StarsBalancePopup
import gartevo.sketchar.profile.ui.star.StarsButtonContestEntry

@Composable
fun StarsOverlay(
    uiState: ContestEntryUiState,
    onEvent: (ContestEntryEvent) -> Unit,
    modifier: Modifier = Modifier
) {
    Box(modifier = modifier, contentAlignment = Alignment.TopStart){
        // Запасное состояние, если состояние звёзд ещё не задано
        val safeState = remember(uiState.starState) {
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
            state = safeState,
            onAnimationEnd = {
                onEvent(ContestEntryEvent.StarAnimationEnded(it))
            },
            modifier = Modifier.align(Alignment.TopCenter)
        )
        // Кнопка звёзд показывается только для чужих работ
        if (uiState.currentUserId != uiState.authorId) {
            // Example: a buttonCount of 0 shows "+1", and a buttonCount of 4 shows "4".
            val text = if (safeState.value.buttonCount == 0) "+1" else "${safeState.value.buttonCount}"
            Box(
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(bottom = 178.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // The button gets this Box scope as its context and passes its layout coordinates
                // on unchanged as StarDestinationUpdated.
                StarsButtonContestEntry(
                    context = this,
                    text = text,
                    onSendFingerPosition = {layoutX, layoutY ->
                        onEvent(
                            ContestEntryEvent.StarDestinationUpdated(
                                layoutX,
                                layoutY
                            )
                        )
                    },
                    onClick = { onEvent(ContestEntryEvent.StarSpendClick) }
                )
            }
        }
    }
}
