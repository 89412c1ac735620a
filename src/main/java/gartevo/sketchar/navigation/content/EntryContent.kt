/*
 * Shows the contest entry screen. On first composition it sets the status bar icons to light. It
 * then remembers a ContestEntryActions whose callbacks send NavAction values through
 * onNavigationEvent, and draws ContestEntryScaffold inside SketcharTheme, which follows the system
 * dark setting.
 */
package gartevo.sketchar.navigation.content

import android.app.Activity
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.core.view.WindowInsetsControllerCompat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import gartevo.sketchar.contestentry.compose.ContestEntryActions
import gartevo.sketchar.navigation.Destination
import gartevo.sketchar.navigation.NavAction

@Composable
fun EntryNavigationContent(
    navKey: Destination.ContestEntry,
    onNavigationEvent: suspend (NavAction) -> Unit,
) {
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()

    // Keyed on Unit, so the status bar change runs once each time this enters composition;
    // onDispose is empty, so the icon setting is not restored when the screen leaves.
    DisposableEffect(Unit) {
        // If the context is not an Activity, the safe cast gives null and the status bar is left
        // unchanged.
        val window = (context as? Activity)?.window
        if (window != null) {
            // Make the icons in the status bar light to be visible on the dark background
            WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars =
                false
        }

        onDispose {}
    }

    // The actions are rebuilt only when onNavigationEvent changes; the scope and context are
    // captured from the build that made them.
    val actions = remember(onNavigationEvent) {
        ContestEntryActions(
            onBack = { launchNavigationEvent(coroutineScope, onNavigationEvent, NavAction.Back) },
            onOpenCollab = { collabId -> launchNavigationEvent(coroutineScope, onNavigationEvent, NavAction.Collab2(collabId)) },
            onOpenUser = { userName -> launchNavigationEvent(coroutineScope, onNavigationEvent, NavAction.User2(userName)) },
            onOpenPaywall = { from -> launchNavigationEvent(coroutineScope, onNavigationEvent, NavAction.Paywall(from)) },
            onCriticalError = NavigationErrorHandler(context, coroutineScope, onNavigationEvent),
            onRequireAuth = AuthorisedActionCallback(context),
        )
    }

    SketcharTheme(isSystemInDarkTheme()) {
        ContestEntryScaffold(navKey, actions)
    }
}
