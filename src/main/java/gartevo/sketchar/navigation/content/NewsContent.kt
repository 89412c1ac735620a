/*
 * Composable News screen: marks the item as shown, collects the model's flow to drive navigation,
 * and renders the content in a theme that follows the system dark mode.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import gartevo.sketchar.main.NewsViewModel
import gartevo.sketchar.navigation.Destination
import gartevo.sketchar.navigation.NavAction

@Composable
fun NewsScreen(
    navKey: Destination.News,
    onNavigationEvent: suspend (NavAction) -> Unit,
    model: NewsViewModel = hiltViewModel()
) {
    val context = LocalContext.current

    // Keyed on navKey.id, so the marker runs again each time a different news item is shown.
    LaunchedEffect(navKey.id) {
        NewsShownMarker(navKey, context, model)()
    }

    // Keyed on the model, so collection starts once and runs while this composition keeps the same
    // view model.
    LaunchedEffect(model) {
        NewsFlowCollector(model, onNavigationEvent, navKey, context).run()
    }

    ThemeContent(isSystemInDarkTheme()) { NewsContentLambda(navKey, model)() }
}
