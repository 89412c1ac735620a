/*
 * Forwards the page count, current index and progress fraction to ProgressBar under its own
 * parameter names, and passes the modifier through unchanged.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun PageIndicatorWrapper(
    pageCount: Int,
    currentIndex: Int,
    currentProgress: Float,
    modifier: Modifier = Modifier
) {
    ProgressBar(
        count = pageCount,
        current = currentIndex,
        fraction = currentProgress,
        modifier = modifier
    )
}
