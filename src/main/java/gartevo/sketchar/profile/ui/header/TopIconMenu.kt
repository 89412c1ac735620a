/*
 * Draws the profile screen's top bar in Compose: a dark fade behind a row of icons, where each tap
 * either sends a ProfileUIEvent through the caller's onUiEvent callback or sets a local expanded
 * flag that a dropdown menu reads. TopIconMenu is for the viewer's own profile. It reads the star
 * balance from a StateFlow and login status from a State, so it recomposes when either changes.
 * TopIconMenuAnotherUser shows only the overflow icon over a taller, darker gradient. Each menu's
 * visibility is a remembered MutableState owned by the Box around its icon and passed to that
 * menu.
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
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.flow.StateFlow
import gartevo.sketchar.R
import gartevo.sketchar.profile.ui.ProfileUIEvent
import gartevo.sketchar.profile.ui.star.StarState
import gartevo.sketchar.profile.ui.star.StarsButtonProfile
import gartevo.sketchar.shared.ui.extension.topBarPadding
import gartevo.sketchar.ui.noGlitchClickable

@Composable
fun TopIconMenu(
    state: StateFlow<StarState>,
    loggedIn: State<Boolean>,
    hasNewNotifications: Boolean,
    onUiEvent: (ProfileUIEvent) -> Unit,
) {
    // Collecting here ties the flow to this composition, so each new StarState recomposes the row
    // and the balance text stays current.
    val starState = state.collectAsState()
    // Dark gradient drawn behind the top bar icons
    Box(modifier = Modifier.height(128.dp).fillMaxWidth().
    background(brush = Brush.verticalGradient(listOf(Color.Black.copy(alpha = 0.3f), Color.Transparent))
    ))
    Row(modifier = Modifier.fillMaxWidth().topBarPadding(), verticalAlignment = Alignment.CenterVertically) {
        // The stars button appears only while logged in, so a logged-out user sees just the
        // overflow icon at the right.
        if(loggedIn.value) {
            Box(Modifier.padding(start = 32.dp)) {
                StarsButtonProfile(starState.value.balanceCount.toString(), { onUiEvent(ProfileUIEvent.OnStarsOpenClick) })
            }
        }
        // The weight takes all the leftover width and pushes the following icons to the right
        // edge, whether or not the stars button is shown.
        Box(Modifier.weight(1f))
        if(loggedIn.value) {
            Box {
                // Remembered per Box, this flag survives recomposition and is kept apart from the
                // overflow menu's flag, so the two menus open independently.
                val expanded = remember { mutableStateOf(false) }
                Icon(
                    painter = painterResource(R.drawable.profile_upload_button),
                    contentDescription = "",
                    Modifier
                        .size(30.dp, 56.dp)
                        .noGlitchClickable({
                            // The tap only opens the menu; PlusMenu receives the same state
                            // object.
                            expanded.value = true
                        }),
                    tint = Color.White
                )
                PlusMenu(expanded, onUiEvent)
            }
            Spacer(Modifier.size(16.dp))
            // The notification drawable is chosen on each recomposition: true gives the selected
            // image, false the normal one.
            Image(
                painter = painterResource(if (hasNewNotifications) R.drawable.profile_notification_button_selected else R.drawable.profile_notification_button_normal),
                contentDescription = "",
                Modifier
                    .size(30.dp, 56.dp)
                    .noGlitchClickable({
                        onUiEvent(ProfileUIEvent.NotificationClick)
                    })
            )
            Spacer(Modifier.size(16.dp))
        }
        Box {
            val expanded = remember { mutableStateOf(false) }
            Icon(painter = painterResource(R.drawable.three_dots_white),
                contentDescription = "",
                Modifier
                    .size(30.dp, 56.dp)
                    .noGlitchClickable({
                        expanded.value = true
                    }),
                tint = Color.White)
            // MoreMenu also receives loggedIn, so its contents can depend on login status.
            MoreMenu(expanded, loggedIn, onUiEvent)
        }
        Spacer(Modifier.size(16.dp))
    }
}

@Composable
fun TopIconMenuAnotherUser(
    userName: String,
    onUiEvent: (ProfileUIEvent) -> Unit,
    modifier: Modifier
) {
    // The background comes before topBarPadding, so the gradient fills the whole 168dp box,
    // including the padded area.
    Box(
        modifier
            .fillMaxWidth().height(168.dp)
            .background(brush = Brush.verticalGradient(listOf(Color.Black.copy(alpha = 0.67f), Color.Transparent)))
            .topBarPadding()) {
        val expanded = remember { mutableStateOf(false) }
        // Aligning to TopEnd places the icon in the right corner, and the icon's own 16dp end
        // padding insets it from the edge.
        Box(Modifier.align(Alignment.TopEnd)) {
            Icon(
                painter = painterResource(R.drawable.three_dots_white), contentDescription = "",
                Modifier
                    .padding(end = 16.dp)
                    .size(30.dp, 56.dp)
                    .noGlitchClickable({
                        expanded.value = true
                    }),
                tint = Color.White
            )
            // The menu gets its own TopEnd alignment so it anchors to the same corner as the icon
            // that opens it.
            MoreMenuAnotherUser(
                expanded,
                Modifier.align(Alignment.TopEnd),
                onUiEvent
            )
        }
    }
}
