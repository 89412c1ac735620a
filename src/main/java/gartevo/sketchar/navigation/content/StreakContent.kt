/*
 * Shows the streak popup full screen on a white surface and turns its continue tap into a back
 * navigation. The tap is sent to the view model as an OnContinueClick event. A LaunchedEffect
 * collecting the model's event flow then calls onNavigationEvent with BackPressed.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.hilt.navigation.compose.hiltViewModel
import kotlinx.coroutines.launch
import gartevo.sketchar.hints.streak.StreakEvent
import gartevo.sketchar.hints.streak.StreakViewModel
import gartevo.sketchar.hints.streak.compose.StreakPopup
import gartevo.sketchar.navigation.NavigationEvent

@Composable
fun StreakContent(
    onNavigationEvent: suspend (NavigationEvent) -> Unit,
    model: StreakViewModel = hiltViewModel(),
) {
    // Keyed on the model, so collection restarts only if a different view model instance arrives,
    // and it is cancelled when this composable leaves composition.
    LaunchedEffect(model) {
        model.eventFlow.collect {
            if (it is StreakEvent.OnContinueClick) {
                onNavigationEvent(NavigationEvent.BackPressed)
            }
        }
    }
    val scope = rememberCoroutineScope()
    Surface(
        modifier = Modifier.fillMaxSize(),
        color = Color.White,
    ) {
        // streakState is read through collectAsState, so the popup recomposes whenever the day
        // count changes.
        StreakPopup(
            model.streakState.collectAsState().value.streakDayCount,
            model.streakWeekDay,
            model.startWeekDay,
        ) {
            // The click callback is not a suspend context, so sendEvent runs in a coroutine from
            // the scope remembered above, which is tied to this composition.
            scope.launch {
                model.sendEvent(StreakEvent.OnContinueClick)
            }
        }
    }
}
