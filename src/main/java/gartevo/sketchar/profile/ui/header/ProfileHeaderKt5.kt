/*
 * Draws the profile top bar: a dark gradient, then a row with a star counter, upload and
 * notification buttons for signed-in users, and a more-options button for everyone. Each button
 * either sends a ProfileUiEvent to onUiEvent or sets a remembered expanded flag, which it passes
 * with onUiEvent to the menu composed beside it in the same Box.
 */
package gartevo.sketchar.profile.ui.header

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.flow.StateFlow
import gartevo.sketchar.R
import gartevo.sketchar.navigation.content.NavContentColors
import gartevo.sketchar.profile.ui.ProfileUiEvent
import gartevo.sketchar.profile.ui.star.StarPadded
import gartevo.sketchar.profile.ui.star.StarState
import gartevo.sketchar.shared.ui.noRippleClickable
import gartevo.sketchar.shared.ui.extension.statusBarsInsetPadding

/**
 * Star count comes from state and sign-in from loggedIn, and every click leaves only through
 * onUiEvent.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
@Suppress("LongMethod", "LongParameterList")
internal fun ProfileHeader(
    state: StateFlow<StarState>,
    loggedIn: State<Boolean>,
    isVideoNotification: Boolean,
    onUiEvent: (ProfileUiEvent) -> Unit
) {
    // Collecting here recomposes the header whenever the StateFlow emits a new StarState, so the
    // counter stays current.
    val starsState by state.collectAsState()
    // Gradient backdrop behind the header row
    Box(
        Modifier
            .height(128.dp)
            .fillMaxWidth()
            .background(
                Brush.verticalGradient(
                    listOf(
                        NavContentColors.black.copy(alpha = 0.3f), Color.Transparent
                    )
                )
            )
    )
    Row(
        Modifier
            .fillMaxWidth()
            .statusBarsInsetPadding(true),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Reading loggedIn.value during composition makes this branch recompose when sign-in
        // changes.
        if (loggedIn.value) {
            Box(
                modifier = Modifier
                    .padding(start = 32.dp)
                    .semantics(mergeDescendants = false) {
                        // Exposes this subtree's test tags as resource ids for UI automation
                        // tools.
                        testTagsAsResourceId = true
                    }
            ) {
                // Shows buttonCount as text, so 12 becomes "12", and a tap sends StarsClick.
                StarPadded(starsState.buttonCount.toString()) { onUiEvent(ProfileUiEvent.StarsClick) }
            }
        }
        // This weighted filler takes all free width and pushes the remaining buttons to the row's
        // end, even when the counter is absent.
        Box(Modifier.weight(1f))
        if (loggedIn.value) {
            Box {
                // Because this state is remembered inside the signed-in branch, signing out drops
                // it, and a later sign-in starts with the menu closed.
                var uploadMenuExpanded = remember { mutableStateOf(false) }
                Icon(
                    painter = painterResource(R.drawable.profile_upload_button),
                    contentDescription = "profile_upload",
                    modifier = Modifier.size(width = 30.dp, height = 56.dp)
                        .noRippleClickable { uploadMenuExpanded.value = true },
                    tint = NavContentColors.white
                )
                // Gets the same state object that the icon tap sets to true.
                ProfileUploadMenu(uploadMenuExpanded, onUiEvent)
            }
            Spacer(modifier = Modifier.width(16.dp))
            Image(
                painter = painterResource(
                    id = if (isVideoNotification) R.drawable.profile_notification_button_selected else R.drawable.profile_notification_button_normal
                ),
                contentDescription = "profile_notifications",
                modifier = Modifier.size(
                    width = 30.dp, height = 56.dp
                ).noRippleClickable { onUiEvent(ProfileUiEvent.NotificationClick) }
            )
            Spacer(modifier = Modifier.width(16.dp))
        }
        Box {
            // This state is remembered outside the sign-in check, so the more menu keeps it across
            // sign-in changes.
            var moreMenuExpanded = remember { mutableStateOf(false) }
            Icon(
                painter = painterResource(id = R.drawable.three_dots_white),
                contentDescription = "profile_more",
                modifier = Modifier.size(
                    width = 30.dp, height = 56.dp
                ).noRippleClickable { moreMenuExpanded.value = true },
                tint = NavContentColors.white
            )
            // Receives loggedIn as a State rather than its current value.
            ProfileMoreMenu(
                moreMenuExpanded,
                loggedIn,
                onUiEvent
            )
        }
        Spacer(modifier = Modifier.width(16.dp))
    }
}

/**
 * A standalone bar with only a more-options button; it keeps the caller's modifier and adds full
 * width and a fixed 168 dp height.
 */
@Composable
fun ProfileOptionsMenu(
    selectedOption: String?,
    onUiEvent: (ProfileUiEvent) -> Unit,
    modifier: Modifier
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(168.dp)
            .background(
                Brush.verticalGradient(
                    listOf(
                        NavContentColors.black.copy(alpha = 0.67f), Color.Transparent
                    )
                )
            )
            .statusBarsInsetPadding(true)
    ) {
        // The icon sets this flag to true, and it is handed to OptionsDropdownMenu.
        var expanded = remember { mutableStateOf(false) }
        Box(modifier = Modifier.align(Alignment.TopEnd)) {
            Icon(
                painter = painterResource(id = R.drawable.three_dots_white),
                contentDescription = "",
                modifier = Modifier.padding(end = 16.dp).size(width = 30.dp, height = 56.dp)
                    .noRippleClickable { expanded.value = true },
                tint = NavContentColors.white
            )
            // Placed at the top end of the same box as the icon.
            OptionsDropdownMenu(expanded, Modifier.align(Alignment.TopEnd), onUiEvent)
        }
    }
}
