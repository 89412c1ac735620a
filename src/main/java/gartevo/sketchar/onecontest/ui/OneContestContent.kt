/*
 * Renders the contest screen by handing its state and callbacks to ContestContent. The single
 * onEvent callback is adapted into the id-based delete and user-selection callbacks through
 * LongEventForwarder and LongStringEventForwarder. The navigation animated content scope is read
 * from its composition local here and passed on as the enter transition.
 */
package gartevo.sketchar.onecontest.ui

import androidx.compose.animation.O1
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.navigation3.ui.LocalNavAnimatedContentScope
import gartevo.sketchar.base.table.room.entity.ChallengeLeader
import gartevo.sketchar.main.banner.state.BannerState
import gartevo.sketchar.onecontest.OneContestEvent
import gartevo.sketchar.onecontest.OneContestState
import gartevo.sketchar.onecontest.OneContestViewModel
import kotlinx.coroutines.flow.StateFlow

@Composable
fun OneContestContent(
    scope: O1,
    state: OneContestState,
    leadersFlow: State<List<ChallengeLeader>>,
    onEvent: (OneContestEvent) -> Unit,
    perYear: State<String>,
    perYearD: State<String>,
    perMonth: State<String>,
    bigBannerState: StateFlow<BannerState>,
    bannerType: MutableState<OneContestViewModel.BannerType>,
    isTablet: Boolean,
    modifier: Modifier
) {
    // Both adapters are remembered with onEvent as the key, so each recomposition passes the same
    // lambda instances until onEvent itself changes; the banner button gets onEvent directly
    // because it needs no adapting.
    ContestContent(
        scope = scope,
        modifier = modifier,
        state = state,
        leadersFlow = leadersFlow,
        onContestDelete = remember(onEvent) { LongEventForwarder(onEvent) },
        onUserSelected = remember(onEvent) { LongStringEventForwarder(onEvent) },
        enterTransition = LocalNavAnimatedContentScope.current,
        perYear = perYear,
        perYearD = perYearD,
        perMonth = perMonth,
        bigBannerState = bigBannerState,
        bannerType = bannerType,
        bigBannerButtonPressed = onEvent,
        isTablet = isTablet
    )
}
