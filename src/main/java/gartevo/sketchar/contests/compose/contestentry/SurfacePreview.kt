/*
 * Wraps ContestEntryPreview in a Material 3 Surface and exposes the result as a @Preview.
 */
package gartevo.sketchar.contests.compose.contestentry

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

private object SurfacePreview {
    @Composable
    operator fun invoke() {
        Surface {
            // Surface supplies the themed background and content colour.
            ContestEntryPreview()
        }
    }
}

@Composable
@Preview
internal fun surfacePreview() {
    SurfacePreview()
}
