/*
 * Derives two flags from the shared offset: collapsed when the offset equals minus the max height,
 * expanded when it is zero.
 */
package gartevo.sketchar.profile.ui.scroll_animation

import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf

object AppBarVisibilityState {
    val collapsed: State<Boolean> = derivedStateOf {
        AppBarScrollState.appBarOffset.value + AppBarScrollState.appBarMaxHeight.value == 0
    }

    val expanded: State<Boolean> = derivedStateOf {
        AppBarScrollState.appBarOffset.value == 0
    }
}
