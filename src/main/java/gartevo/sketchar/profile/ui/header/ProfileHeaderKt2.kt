/*
 * Builds a profile screen header: the cover sits first, and the rating, follow and share controls,
 * score card and achievements row are stacked below it inside a Column. An overlay Box then draws
 * the avatar and, on the user's own profile, the top bar on top of that column. Visibility depends
 * on the loggedIn and isAnotherProfile states and on whether the current logged-in user's id
 * equals id. Every user action is passed out through onUiEvent, via wrapper objects that are
 * remembered so they are re-created only when onUiEvent (or id) changes.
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
import androidx.compose.foundation.layout.widthIn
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
import gartevo.sketchar.navigation.content.isTabletWidth
import gartevo.sketchar.navigation.content.tabletMaxWidth
import gartevo.sketchar.profile.achievements.ui.AchievementsSection
import gartevo.sketchar.profile.ui.ProfileUiEvent
import gartevo.sketchar.profile.ui.star.FeedbackStarButton
import gartevo.sketchar.profile.ui.star.StarState

@Composable
fun ProfileHeader(
    id: Long,
    name: String?,
    username: String?,
    background_image_url: String?,
    picture: String?,
    loggedIn: State<Boolean>,
    isAnotherProfile: State<Boolean>,
    followed: Boolean,
    starState: StateFlow<StarState>,
    onUiEvent: (ProfileUiEvent)->Unit,
    achievements: List<AchievementDbItem>?,
    achievementSummary: AchievementsSummary,
    hasNewNotifications: Boolean,
    scoreCount: Int,
    isPro: Boolean = false,
    modifier: Modifier,
) {
    // collectAsState makes the header recompose whenever the current logged-in user changes, so
    // isOwnProfile follows sign-in and sign-out.
    val isOwnProfile = (AuthorisationHelper.getCurrentLoggedInUser().collectAsState().value.id == id)
    // On tablets the header content is width-limited instead of filling the screen.
    val headerHeight = if (isTabletWidth()) { Modifier.widthIn(max = tabletMaxWidth()) } else { Modifier.fillMaxWidth() }

    // A null cover URL becomes an empty string, so ProfileCover always receives a non-null value.
    val remoteImageUrl = background_image_url ?: ""
    // remember has no keys, so this derived state is created once and then handed to ProfileCover
    // as a State rather than a plain Boolean.
    val isGuestOwnProfile = remember {
        derivedStateOf(IsGuestOwnProfile(loggedIn, isAnotherProfile))
    }

    // Box children are drawn in order, so the avatar and top bar below are painted over the
    // column.
    Box {
        Column(verticalArrangement = Arrangement.Bottom) {
            val onCoverClick = remember(onUiEvent) { SendCoverClickEvent(onUiEvent) }
            ProfileCover(name, username, remoteImageUrl, isGuestOwnProfile, isPro, onCoverClick)

            // A guest looking at their own profile gets only the cover and the avatar, with no
            // buttons, score or achievements.
            if (isAnotherProfile.value || loggedIn.value) {
                Column(modifier = headerHeight.align(Alignment.CenterHorizontally)) {
                    // The star rating appears only when the profile belongs to someone other than
                    // the logged-in user, for example id 7 while the current user is 3.
                    if (isAnotherProfile.value && !isOwnProfile) {
                        val onStarChange = remember(onUiEvent) { SendDragOffset(onUiEvent) }
                        val onback = remember(onUiEvent) { SendStarQuitEvent(onUiEvent) }
                        FeedbackStarButton(
                            state = starState,
                            modifier = Modifier.align(Alignment.CenterHorizontally),
                            onChange = onStarChange,
                            onQuitClick = onback,
                        )
                    }
                    // This uses the same condition as the star button, so Follow is hidden on the
                    // user's own profile while Share always stays.
                    FollowShareButtons(
                        useThemeColors = followed,
                        showFollow = isAnotherProfile.value && !isOwnProfile,
                        onFollowClick = remember(onUiEvent) { SendFollowEvent(onUiEvent) },
                        onShareClick = remember(onUiEvent) { SendShareEvent(onUiEvent) },
                    )
                }

                // creativity ratings section.
                Row(modifier = headerHeight.align(Alignment.CenterHorizontally)) {
                    // Keying on id as well as onUiEvent means that switching to another profile's
                    // id builds a new click handler carrying the new id.
                    CreativityScoreCard(
                        score = scoreCount,
                        onClick = remember(onUiEvent, id) { SendScoreClickEvent(onUiEvent, id) }
                    )
                    // The spacer keeps a 6 dp gap between the score card and the achievements
                    // section.
                    Spacer(modifier = Modifier.size(6.dp))
                    AchievementsSection(
                        achievements = achievements,
                        achievementSummary = achievementSummary,
                        onClick = remember(onUiEvent, id) { SendAchievementsClickEvent(onUiEvent, id) }
                    )
                }
            }
        }
        // The avatar is 64 dp, centred horizontally and placed 168 dp down from the top of the
        // header.
        Box(modifier = Modifier.fillMaxWidth()) {
            ProfileAvatar(
                picture = picture,
                modifier = Modifier
                    .padding(top = 168.dp)
                    .size(64.dp)
                    .align(Alignment.TopCenter)
            )

            // The top bar with notifications appears only when the user is viewing their own
            // profile.
            if (!isAnotherProfile.value) {
                ProfileTopBar(starState, loggedIn, hasNewNotifications, onUiEvent)
            }
        }
    }
}
