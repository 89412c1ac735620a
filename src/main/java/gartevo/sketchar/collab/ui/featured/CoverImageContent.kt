package gartevo.sketchar.collab.ui.featured

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import gartevo.sketchar.shared.ui.SkeletonCardRow

/**
 * Skeleton placeholder: a row of 240x240 dp cards padded by [horizontalPadding].
 */
internal class CoverImageContent(
    private val horizontalPadding: Dp
) {

    @Composable
    operator fun invoke() {
        // Only the padding varies per instance; every other argument is fixed, so all these
        // skeleton rows look alike.
        SkeletonCardRow(
            240.dp,
            240.dp,
            horizontalPadding,
            false,
            24.dp,
            2
        )
    }
}
