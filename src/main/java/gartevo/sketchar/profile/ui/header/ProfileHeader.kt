/*
 * Builds a profile page header in Compose: a column with user info and, when shown, a stars
 * banner, follow and share controls, and a row with the creativity score and achievements, all
 * overlaid by the profile picture and a top icon menu. Each click or position update is sent as a
 * ProfileUIEvent through the single onUiEvent callback. Which parts appear depends on loggedIn,
 * isAnotherProfile, and whether id matches the logged-in user's id.
 */
package gartevo.sketchar.profile.ui.header

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.flow.StateFlow
import gartevo.sketchar.account.AuthorisationHelper
import gartevo.sketchar.base.response.auth.AchievementsSummary
import gartevo.sketchar.base.table.items.AchievementDbItem
import gartevo.sketchar.profile.achievements.ui.AchievementBanner
import gartevo.sketchar.profile.ui.ProfileUIEvent
import gartevo.sketchar.profile.ui.star.StarState
import gartevo.sketchar.profile.ui.star.StarsBanner

@Composable
fun ProfileHeader(
    id: Long,
    name: String?,
    username: String?,
    background_image_url: String?,
    picture: String?,
    is_verified: Boolean?,
    loggedIn: State<Boolean>,
    isAnotherProfile: State<Boolean>,
    followed: Boolean,
    starState: StateFlow<StarState>,
    onUiEvent: (ProfileUIEvent) -> Unit,
    achievements: List<AchievementDbItem>?,
    achievementSummary: AchievementsSummary,
    hasNewNotifications: Boolean,
    scoreCount: Int,
    isPro: Boolean = false,
    modifier: Modifier,
) {
    // Collecting the current-user flow recomposes the header when the account changes, and
    // comparing its id catches the viewer's own profile even when isAnotherProfile is true.
    val userId = AuthorisationHelper.currentLoggedInUser.collectAsState().value.id
    val isCurrentUser = userId == id

    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        Column(
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.Start
        ) {
            // remember keeps one derivedStateOf across recompositions, so UserInfo gets a flag
            // that is true only when nobody is logged in and this is not another user's profile.
            val state = remember {
                derivedStateOf { !loggedIn.value && !isAnotherProfile.value }
            }
            // A null background URL is passed as an empty string, and the trailing lambda sends
            // LoginClick.
            UserInfo(
                name,
                username,
                background_image_url ?: "",
                state
            ) { onUiEvent(ProfileUIEvent.LoginClick) }

            // This reduces to isAnotherProfile or loggedIn. For example, your own profile while
            // logged out (false, false) hides the stars, follow and score sections.
            if (isAnotherProfile.value || (!isAnotherProfile.value && loggedIn.value)) {
                // The stars banner needs someone else's profile, so it stays hidden when
                // isAnotherProfile is true but id equals the logged-in user's id.
                if(isAnotherProfile.value && !isCurrentUser) {
                    val modifier = Modifier.align(Alignment.CenterHorizontally)
                    StarsBanner(
                        starState,
                        modifier,
                        { x, y -> onUiEvent(ProfileUIEvent.UpdateStarBannerPosition(x, y)) },
                        {
                            onUiEvent(ProfileUIEvent.OnStarsBannerClick)
                        }
                    )
                }

                // The second argument repeats the stars banner's other-user test.
                FollowAndShare(
                    followed,
                    (isAnotherProfile.value && !isCurrentUser),
                    { onUiEvent(ProfileUIEvent.FollowClick) },
                    { onUiEvent(ProfileUIEvent.onShareProfileClick) }
                )
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    CreativityScore(
                        scoreCount
                    ) {
                        // Score and achievement clicks carry the shown profile's id, not the
                        // viewer's.
                        onUiEvent(ProfileUIEvent.OnScoreClick(id))
                    }
                    Spacer(modifier = Modifier.size(6.dp))
                    AchievementBanner(achievements, achievementSummary) {
                        onUiEvent(ProfileUIEvent.AchievementsClick(id))
                    }
                }
            }

        }

        // This Box comes after the Column in the outer Box, so the picture is drawn over it, 64dp
        // wide, centred and 168dp from the top.
        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
            UserPicture(
                picture,
                is_verified,
                Modifier
                    .padding(top = 168.dp)
                    .size(64.dp)
                    .align(Alignment.TopCenter)
            )

            // The menu shows only on your own profile tab, whether logged in or not.
            if (!isAnotherProfile.value) {
                TopIconMenu(
                    starState,
                    loggedIn,
                    hasNewNotifications,
                    onUiEvent
                )
            }
        }
    }
}
