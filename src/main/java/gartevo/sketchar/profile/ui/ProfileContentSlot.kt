/*
 * Draws the profile's content as a composable slot: a Column holding the profile header and, while
 * tabbarVisible is true, the tab bar headers. Every input arrives through the constructor, so
 * invoke only lays out. The Compose State objects are read during composition, so changes to
 * header state, tab visibility or activity score recompose the slot. Header events leave through
 * onEvent, while tab clicks go to a TabSelectionHandler built from the scope, tab list and pager
 * state.
 */
package gartevo.sketchar.profile.ui

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import gartevo.sketchar.profile.ProfileViewModel
import gartevo.sketchar.profile.ui.header.ProfileHeader
import gartevo.sketchar.profile.ui.header.ProfileTabbarHeaders
import gartevo.sketchar.server.response.auth.AchievementsSummary
import gartevo.sketchar.server.response.auth.ActivityScore
import gartevo.sketchar.server.response.auth.AuthData

internal class ProfileContentSlot(
    private val authData: AuthData,
    private val activityScore: State<ActivityScore>,
    private val headerState: State<ProfileHeaderState>,
    private val tabbarVisible: State<Boolean>,
    private val isOwner: Boolean,
    private val eventFlow: StateFlow<ProfileUIEvent>,
    private val onEvent: (ProfileUIEvent) -> Unit,
    private val items: SnapshotStateList<Entry>,
    private val achievementsSummary: AchievementsSummary?,
    private val showStars: Boolean,
    private val tabs: SnapshotStateList<ProfileViewModel.ProfileTab>,
    private val selectedTabFlow: MutableStateFlow<LocationTab?>,
    private val tabsLoadingFlow: MutableStateFlow<Boolean>,
    private val scope: CoroutineScope,
    private val pagerState: State<PagerState>
) : @Composable (Modifier) -> Unit {
    @Composable override fun invoke(modifier: Modifier) {
        renderContent(modifier)
    }
    @Composable
    private fun renderContent(modifier: Modifier) {
        // animateContentSize animates the Column's size when its children change, such as the tab
        // bar appearing or disappearing. The caller's modifier applies only here, and the header
        // receives a fresh Modifier.
        Column(
            modifier = modifier.animateContentSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // A null authData id is passed on as -1L. activityScore.value is read here, so a new
            // score recomposes the header, and only its total is passed.
            ProfileHeader(
                userId = authData.id ?: -1L,
                nickname = authData.name,
                username = authData.username,
                coverImageUrl = authData.background_image_url,
                profileImageUrl = authData.picture,
                isVerified = authData.is_verified,
                state = headerState,
                tabVisible = tabbarVisible,
                isAuthorized = isOwner,
                events = eventFlow,
                onEvent = onEvent,
                achievementsIconList = items,
                achievementsSummary = achievementsSummary,
                stars = showStars,
                currentActivityScore = activityScore.value.total,
                modifier = Modifier,
            )

            // Reading tabbarVisible.value during composition makes the tab bar enter or leave with
            // each change of that state.
            if (tabbarVisible.value) {
                // collectAsState subscribes to both flows for as long as the tab bar stays in
                // composition. A new TabSelectionHandler is built on each recomposition of this
                // block.
                ProfileTabbarHeaders(
                    tabs = tabs,
                    selectedTabFlow = selectedTabFlow.collectAsState(),
                    onTabClick = TabSelectionHandler(scope, tabs, pagerState),
                    tabsInProgress = tabsLoadingFlow.collectAsState()
                )
            }
        }
    }
}
