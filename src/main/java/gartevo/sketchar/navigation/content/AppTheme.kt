package gartevo.sketchar.navigation.content

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable

/** The app's theme wrapper: [ThemeContent] with the system's dark setting unless one is given. */
@Composable
fun AppTheme(darkTheme: Boolean = isSystemInDarkTheme(), content: @Composable () -> Unit) {
    ThemeContent(darkTheme = darkTheme, content = content)
}

/** The same theme read through one name: its palette and the wrapper. */
object AppTheme {
    val colors: SketcharColors
        @Composable @ReadOnlyComposable get() = LocalSketcharColors.current

    @Composable
    fun ThemeContent(darkTheme: Boolean = isSystemInDarkTheme(), content: @Composable () -> Unit) =
        gartevo.sketchar.navigation.content.ThemeContent(darkTheme, content)
}
