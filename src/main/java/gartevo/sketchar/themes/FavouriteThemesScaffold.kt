/*
 * Wraps the favourite-theme content in the app theme, choosing dark or light from the system
 * setting at each composition.
 */
package gartevo.sketchar.themes

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import gartevo.sketchar.navigation.content.AppTheme

@Composable
internal fun FavouriteThemesScaffold(activity: FavouriteThemesSelectionActivity) {
    AppTheme(isSystemInDarkTheme()) {
        FavouriteThemesContent(activity)
    }
}
