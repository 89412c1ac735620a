package gartevo.sketchar.navigation.content

import androidx.compose.runtime.Composable

/** Renders ThemeContent with the given theme and content. */
class ThemeWrapper(
    private val darkTheme: Boolean,
    private val content: @Composable () -> Unit,
) {
    @Composable
    fun Content() {
        // The dark flag comes from the caller, not from the system setting.
        ThemeContent(darkTheme = darkTheme, content = content)
    }
}
