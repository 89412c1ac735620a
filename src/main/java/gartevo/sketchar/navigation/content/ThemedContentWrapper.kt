package gartevo.sketchar.navigation.content

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable

/** Wraps the content in MaterialTheme. */
class ThemedContentWrapper(
    private val colors: SketcharColors,
    private val content: @Composable () -> Unit,
) {
    @Composable
    fun Content() {
        MaterialTheme {
            // Surface gives the content the theme's background and content colors.
            Surface(content = content)
        }
    }
}
