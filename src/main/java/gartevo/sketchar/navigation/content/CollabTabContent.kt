/*
 * Composable entry for the collab tab. It gets a CollabTabViewModel, from Hilt by default, and
 * applies the start tab through a launched effect. It then renders the wrapped collab content
 * inside a theme that follows the system dark setting.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.hilt.navigation.compose.hiltViewModel
import gartevo.sketchar.collab.CollabPagerTab
import gartevo.sketchar.collab.CollabTabViewModel
import gartevo.sketchar.navigation.NavAction

@Composable
fun AnimatedVisibilityScope.CollabTabContent(startTab: CollabPagerTab? = null, onNavigationEvent: suspend (NavAction) -> Unit, sharedScope: SharedTransitionScope, model: CollabTabViewModel = hiltViewModel(),) {
    val scope = rememberCoroutineScope()
    // The effect is keyed on startTab, so the collector restarts only when a different start tab
    // is passed; a null start tab is still handed to the collector.
    LaunchedEffect(startTab, CollabStartTabCollector(startTab, model))
    ThemeContent(isSystemInDarkTheme()) {
        // The wrapper is constructed and then invoked as a function, and it shares the remembered
        // coroutine scope with the content.
        CollabContentWrapper(sharedScope, model, scope, onNavigationEvent)()
    }
}
