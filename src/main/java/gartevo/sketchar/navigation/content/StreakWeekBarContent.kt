/*
 * Draws the streak calendar on a full-width surface painted with the palette's secondary
 * background, and passes its day values, scope and view model through unchanged.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import kotlinx.coroutines.CoroutineScope
import gartevo.sketchar.streak.StreakViewModel

@Composable
internal fun StreakWeekBarContent(
    dayCount: Int,
    streakWeekDay: Int,
    startWeekDay: Int,
    scope: CoroutineScope,
    viewModel: StreakViewModel,
) {

    // Read from the composition local, so the colour follows whatever palette is provided above
    // this composable.
    val bgColor = NavContentLocals.currentNavLocal.backgroundSecondary
    val modifier = Modifier.fillMaxWidth(1.0f)

    Surface(
        modifier = modifier,
        color = bgColor,
    ) {
        StreakCalendarContent(
            dayCount = dayCount,
            streakWeekDay = streakWeekDay,
            startWeekDay = startWeekDay,
            coroutineScope = scope,
            viewModel = viewModel,
        )
    }
}
