/*
 * Wraps the caller's header in HideHeader and hands it a modifier that sends its measured size to
 * MeasuredHeightLambda, which can raise the max height.
 */
package gartevo.sketchar.profile.ui.scroll_animation

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged

@Composable
fun HideHeaderContent(
    hideHeader: @Composable (Modifier) -> Unit
) {
    HideHeader {
        hideHeader(
            Modifier.onSizeChanged(MeasuredHeightLambda)
        )
    }
}
