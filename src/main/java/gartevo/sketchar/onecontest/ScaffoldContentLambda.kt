/*
 * Wraps the activity body in a full-size Material 3 Surface, which supplies its background and
 * content colour.
 */
package gartevo.sketchar.onecontest

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal class ScaffoldContentLambda(private val activity: OneContestActivity) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Surface(
            Modifier.fillMaxSize(
                1f
            )
        ) {
            // Called inline, so the body composes as part of this Surface's content.
            ActivityBodyLambda(activity).invoke()
        }
    }
}
