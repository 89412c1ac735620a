package gartevo.sketchar.profile.ui.header

import androidx.compose.runtime.Composable

@Composable
fun ProfileActionsContent(
        followed: Boolean,
        isAnotherProfile: Boolean,
        onFollowClick: () -> Unit,
        onShareClick: () -> Unit
    ) {
    // Forwards to FollowShareButtons, passing followed as the colour switch and isAnotherProfile
    // as whether the follow button appears. Each click lambda simply calls the matching callback.
    FollowShareButtons(
        useThemeColors = followed,
        showFollow = isAnotherProfile,
        onFollowClick = {
            onFollowClick()
        },
        onShareClick = {
            onShareClick()
        }
    )

}
