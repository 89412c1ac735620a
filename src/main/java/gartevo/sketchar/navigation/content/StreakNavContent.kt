/*
 * Shows the streak screen: it starts streakCollectorEffect for the view model, picks the day
 * count, day and paid values, and renders StreakWeekBarContent inside the app theme that follows
 * system dark mode.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.hilt.navigation.compose.hiltViewModel
import gartevo.sketchar.navigation.Destination
import gartevo.sketchar.navigation.NavAction
import gartevo.sketchar.streak.StreakViewModel

@Composable
fun StreakContent(
    navKey: Destination.Streak,
    onNavigationEvent: suspend (NavAction) -> Unit,
    model: StreakViewModel = hiltViewModel(),
) {
    val scope = rememberCoroutineScope()
    // Keyed on model, so the effect restarts only when a different view model instance arrives.
    LaunchedEffect(model ) {
        streakCollectorEffect(model, onNavigationEvent)
    }

    val daysForTest = navKey.testDayCount

    // A test day count from the nav key overrides the values of the view model
    val dayCount = daysForTest ?: model.streakState.collectAsState().value.streakDayCount
    val day = daysForTest ?: model.streakDay
    // With a test count, paid is fixed at 1, so a testDayCount of 5 gives dayCount 5, day 5 and
    // paid 1.
    val paid = if (daysForTest != null) 1 else model.streakCount
    SketcharTheme(isSystemInDarkTheme()) {
        StreakWeekBarContent(dayCount, day , paid, scope, model)
    }
}
