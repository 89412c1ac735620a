/*
 * Renders the upper part of the profile screen as a composable function object: a column holding
 * the profile header and, only when another user's profile is shown, a tab row. Data, state
 * holders and flows are captured at construction. Each invocation copies them to locals, maps user
 * fields into header arguments, and turns the selected-tab and sync-status flows into Compose
 * state for the tab row. Tab clicks go to a TabClickHandler built from the coroutine scope, tab
 * list and pager state.
 */
package gartevo.sketchar.profile.ui

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.X0
import gartevo.sketchar.base.response.auth.AchievementsSummary
import gartevo.sketchar.base.response.auth.ActivityScore
import gartevo.sketchar.base.response.auth.AuthData
import gartevo.sketchar.base.table.items.AchievementDbItem
import gartevo.sketchar.profile.ProfileViewModel
import gartevo.sketchar.profile.ui.header.ProfileHeader
import gartevo.sketchar.profile.ui.header.TabRow
import gartevo.sketchar.profile.ui.star.StarState

class ProfileContentLambda(
    private val user: AuthData,
    private val activityScore: State<ActivityScore>,
    private val loggedIn: State<Boolean>,
    private val isAnotherProfile: State<Boolean>,
    private val followed: Boolean,
    private val starState: X0<StarState>,
    private val onUiEvent: (ProfileUiEvent) -> Unit,
    private val achievements: SnapshotStateList<AchievementDbItem>,
    private val achievementSummary: AchievementsSummary,
    private val hasNewNotifications: Boolean,
    private val tabs: SnapshotStateList<ProfileViewModel.ProfileTab>,
    private val selectedTab: StateFlow<ProfileViewModel.ProfileTab>,
    private val syncStatus: StateFlow<Int>,
    private val coroutineScope: CoroutineScope,
    private val pagerState: State<PagerState>
) : @Composable (Modifier) -> Unit {
    @Composable
    override fun invoke(modifier: Modifier) {
        val user = user
        val activityScore = activityScore
        val loggedIn = loggedIn
        val isAnotherProfile = isAnotherProfile
        val followed = followed
        val starState = starState
        val onUiEvent = onUiEvent
        val achievements = achievements
        val achievementSummary = achievementSummary
        val hasNewNotifications = hasNewNotifications
        val tabs = tabs
        val selectedTab = selectedTab
        val syncStatus = syncStatus
        val coroutineScope = coroutineScope
        val pagerState = pagerState
        // animateContentSize animates the column's size change when the tab row is added or
        // removed.
        Column(
            modifier = modifier.animateContentSize()
        ) {

            // A null user id becomes -1, and a null access_level counts as 0, so that user is not
            // a curator; an access_level of 1 or higher marks a curator. The header gets a fresh
            // Modifier, while the incoming one stays on the Column.
            ProfileHeader(
                userId = user.id ?: -1L,
                name = user.name,
                username = user.username,
                backgroundImageUrl = user.background_image_url,
                avatarImageUrl = user.picture,
                isLoggedIn = loggedIn,
                isAnotherProfile = isAnotherProfile,
                followed = followed,
                starState = starState,
                onUiEvent = onUiEvent,
                achievements = achievements,
                achievementsSummary = achievementSummary,
                hasNewNotifications = hasNewNotifications,
                activityScore = activityScore.value.total,
                isCurator = (user.access_level ?: 0) >= 1,
                modifier = Modifier
            )

            // Reading .value here makes this composable recompose when isAnotherProfile changes,
            // which adds or drops the tab row.
            if (isAnotherProfile.value) {

                // collectAsState is called inside the branch, so the flows are collected only
                // while the tab row is composed.
                TabRow(
                    tabs = tabs,
                    selectedTab = selectedTab.collectAsState(),
                    tabSelected = TabClickHandler(coroutineScope, tabs, pagerState),
                    syncState = syncStatus.collectAsState()
                )
            }
        }
    }
}
