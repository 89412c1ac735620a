/*
 * Shows the contest entry screen at full size on a black surface.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import gartevo.sketchar.contestentry.compose.ContestEntryActions
import gartevo.sketchar.navigation.Destination

@Composable
fun ContestEntryScaffold(
    navKey: Destination.ContestEntry,
    actions: ContestEntryActions
) {
    Surface(modifier = Modifier.fillMaxSize(), color = NavContentColors.black) {
        // ContestEntryNavContent returns a composable lambda, and the trailing call runs it inside
        // the surface; without that call nothing would be drawn.
        ContestEntryNavContent(
            navKey = navKey,
            actions = actions
        )()
    }
}
