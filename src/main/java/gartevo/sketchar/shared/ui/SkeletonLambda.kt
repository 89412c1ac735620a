package gartevo.sketchar.shared.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp

/** Content that shows [skeleton] at the given [height]. */
internal fun skeletonContent(
    skeleton: @Composable (Dp) -> Unit,
    height: Dp,
): @Composable () -> Unit = { skeleton(height) }
