/*
 * Compose entry for the streak destination, which passes its key, navigation callback and view
 * model straight to StreakContent without adding state or layout.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.runtime.Composable
import gartevo.sketchar.navigation.Destination
import gartevo.sketchar.navigation.NavAction
import gartevo.sketchar.streak.StreakViewModel

/** Nav entry content for the streak destination. */
@Composable
internal fun NavContentComposable(
    navKey: Destination.Streak,
    onNavigationEvent: suspend (NavAction) -> Unit,
    viewModel: StreakViewModel,
) {
    StreakContent(
        navKey = navKey,
        onNavigationEvent = onNavigationEvent,
        viewModel = viewModel,
    )
}
