package gartevo.sketchar.brush.compose.multiplayer

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.unit.dp

/**
 * The receiver means this can only be called inside AnimatedVisibility content.
 */
@Composable
fun AnimatedVisibilityScope.AnimatedCharacterRowContent(visible: List<PencilCharacter>) {
    LazyRow(
            modifier = Modifier
                .padding(top = 95.dp, end = 12.dp)
                .drawWithContent { drawContent() }
                .padding(vertical = 4.dp), // Add some vertical spacing
            contentPadding = PaddingValues(
                horizontal = 2.dp,
                vertical = 28.dp
            ), // Add padding around content
            horizontalArrangement = Arrangement.spacedBy(4.dp) // Consistent spacing between items
        ) {
            // Keying by user id keeps each row's state with its character when the list changes. Ids
            // must be unique, or LazyRow throws.
            val row = UserListRowItemContent(visible)
            items(visible.size, key = { visible[it].userId }) { index ->
                row(this, index)
            }
        }
}
