package gartevo.sketchar.navigation.content

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider

/** Wraps the content in MaterialTheme, with [colors] as the app's colors. */
class ThemedContentWrapper(
    private val colors: SketcharColors,
    private val content: @Composable () -> Unit,
) {
    @Composable
    fun Content() {
        MaterialTheme {
            // Surface gives the content the given background and content colors.
            CompositionLocalProvider(LocalSketcharColors provides colors) {
                Surface(color = colors.backgroundPrimary, contentColor = colors.labelPrimary, content = content)
            }
        }
    }
}
