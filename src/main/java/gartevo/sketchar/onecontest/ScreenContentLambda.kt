/*
 * Outermost screen content: ThemeContent follows the system dark-mode setting and wraps the
 * scaffold and the activity body.
 */
package gartevo.sketchar.onecontest

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import gartevo.sketchar.navigation.content.ThemeContent

internal class ScreenContentLambda(private val activity: OneContestActivity) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        ThemeContent(
            isSystemInDarkTheme()
        ) {
            ScaffoldContentLambda(activity).invoke()
        }
    }
}
