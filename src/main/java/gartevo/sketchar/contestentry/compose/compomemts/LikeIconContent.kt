/*
 * Draws the like icon at 64 dp, picking the drawable from uiState.isLiked each time it composes.
 */
package gartevo.sketchar.contestentry.compose.compomemts

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.contestentry.ContestEntryUiState
import gartevo.sketchar.shared.ui.sharedcomposables.ResourceImage

internal class LikeIconContent(
    private val uiState: ContestEntryUiState
) {

    @Composable
    operator fun invoke() {
        // When isLiked is true, like_icon_selected_bg is used; otherwise like_icon_normal_bg, with
        // both drawn at the same size.
        ResourceImage(
            resId = if (uiState.isLiked) R.drawable.like_icon_selected_bg else R.drawable.like_icon_normal_bg,
            modifier = Modifier.size(64.dp),
        )
    }
}
