/*
 * Shows the streak popup in a full-width box with top inset padding. The day count and weekday
 * values pass straight through, along with a refresh callback bound to the given scope and view
 * model.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.Modifier
import kotlinx.coroutines.CoroutineScope
import gartevo.sketchar.shared.ui.extension.topInsetPadding
import gartevo.sketchar.streak.StreakViewModel
import gartevo.sketchar.streak.compose.StreakPopup

@Composable
internal fun StreakCalendarContent(dayCount: Int, streakWeekDay: Int, startWeekDay: Int, coroutineScope: CoroutineScope, viewModel: StreakViewModel) {
    Box(modifier = Modifier
            .fillMaxWidth()
            .topInsetPadding(true)) {
        // A new callback object is created on each recomposition of this function.
        StreakPopup(dayCount, streakWeekDay, startWeekDay, StreakRefreshCallback(coroutineScope, viewModel))
    }
}
