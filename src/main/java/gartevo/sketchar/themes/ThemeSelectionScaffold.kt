/*
 * Wraps the theme selection content in the app theme, picking dark or light from the system
 * setting.
 */
package gartevo.sketchar.themes

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import gartevo.sketchar.navigation.content.AppTheme

@Composable
internal fun ThemeSelectionScaffold(activity: ThemeSelectionActivity) {
    AppTheme(isSystemInDarkTheme()) {
        ThemeSelectionContent(activity)
    }
}
