package gartevo.sketchar.contestentry.compose.compomemts

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import gartevo.sketchar.contestentry.ContestEntryEvent
import gartevo.sketchar.contestentry.ContestEntryUiState
import gartevo.sketchar.profile.ui.star.StarAligned
import gartevo.sketchar.profile.ui.star.StarAnimation

/**
 * Star rating overlay of a contest entry: the star animation on top and, when the
 * current user isn't the author, the star button at the bottom end.
 */
@Composable
fun ContestEntryRating(
    uiState: ContestEntryUiState,
    onEvent: (ContestEntryEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    Box(modifier = modifier) {
        // Keyed on starState, so a new star state rebuilds the provider, and derivedStateOf then
        // reads through it.
        val starState = remember(uiState.starState) { derivedStateOf(DefaultStarRatingProvider(uiState)) }
        StarAnimation(
            starState = starState,
            align = Modifier.align(Alignment.TopCenter),
            onAnimationEnded = remember(onEvent) { RatingChangedHandler(onEvent) },
        )
        // Authors get no star button on their own entry.
        if (uiState.currentUserId != uiState.authorId) {
            // A zero count shows "+1". Any other count shows as is, so 5 shows "5".
            val label = if (starState.value.buttonCount == 0) "+1"
            else starState.value.buttonCount.toString()
            Box(modifier = Modifier.align(Alignment.BottomEnd).padding(bottom = 178.dp)) {
                // Handlers are remembered per onEvent, so recomposition hands StarAligned the same
                // instances.
                StarAligned(
                    label,
                    remember(onEvent) { RatingPairChangedHandler(onEvent) },
                    remember(onEvent) { RatingResetHandler(onEvent) },
                )
            }
        }
    }
}
