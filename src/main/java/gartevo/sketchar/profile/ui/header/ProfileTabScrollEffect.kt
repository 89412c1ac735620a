/*
 * Scrolls to a tab's stored x offset only when that tab is the selected one; otherwise it returns
 * at once.
 */
package gartevo.sketchar.profile.ui.header

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import gartevo.sketchar.profile.ProfileViewModel.ProfileTab

private suspend fun ProfileTabScrollEffect(
    selectedTab: State<ProfileTab>,
    tab: ProfileTab,
    scrollState: ScrollState,
    xOfElement: MutableState<Float>,
) {
    if (selectedTab.value == tab) {
        // toInt truncates the stored Float, so 120.7 scrolls to 120; the call suspends until the
        // animation ends.
        scrollState.animateScrollTo(xOfElement.value.toInt())
    }
}
