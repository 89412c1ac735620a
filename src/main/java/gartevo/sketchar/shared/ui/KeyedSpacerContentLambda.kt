/*
 * Wraps composable content in a Box and reports the Box's height under a key through
 * recordMeasuredHeight. The constructor's height is passed along as the fallback.
 */
package gartevo.sketchar.shared.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.Density

private class KeyedSpacerContentLambda(
    private val key: String,
    private val density: Density,
    private val height: Float,
    private val content: @Composable () -> Unit,
) {
    @Composable
    operator fun invoke() {
        Box(
            modifier = Modifier.onSizeChanged { size ->
                if (size.height > 0) {
                    // Zero-height sizes are skipped; pixels are converted to dp first, so 300px at
                    // density 2 records 150.
                    recordMeasuredHeight(
                        key = key,
                        height = with(density) { size.height.toDp() }.value,
                        fallbackHeight = height,
                    )
                }
            },
        ) {
            content()
        }
    }
}
