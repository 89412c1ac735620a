/*
 * Gives content a modifier that stores each new measured height as the shared maximum height,
 * which is the base of the app bar's height cap.
 */
package gartevo.sketchar.profile.ui.scroll_animation

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged

@Composable
private fun SizeReportingContent(
    content: @Composable (Modifier) -> Unit,
) {
    content(
        Modifier.onSizeChanged { newSize ->
            appBarMaxHeight.value = newSize.height
        }
    )
}
