/*
 * Draws a profile header row with an optional follow toggle and a share button, centred
 * horizontally. The caller owns the follow state: `isFollowing` picks the colours and label, and
 * each click only calls the matching callback, so the row changes only when it is recomposed with
 * new arguments.
 */
package gartevo.sketchar.profile.ui.header

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import gartevo.sketchar.R
import gartevo.sketchar.ui.sketcharARBlueColor
import gartevo.sketchar.ui.sketcharARBlueColorTr
import gartevo.sketchar.ui.textP4mediumWithoutColor

@Composable
fun FollowAndShare(
    isFollowing: Boolean,
    showFollowButton: Boolean,
    onFollowClick: () -> Unit,
    onShareClick: () -> Unit,
    ) {
    // The height is fixed at 60dp and both buttons use fillMaxHeight, so each is 60dp tall. With
    // both shown, the content is 248 + 8 + 80 = 336dp wide, or 360dp with the 12dp padding on each
    // side.
    Row(
        modifier = Modifier
            .padding(horizontal = 12.dp)
            .height(60.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top
        ) {
        // When this is false the spacer still draws. The centred group is then 8 + 80 = 88dp wide,
        // so the share button sits 4dp right of centre.
        if (showFollowButton) {
            // The colours swap with the state: following gives a white container with blue
            // content, and not following gives a blue container with white content.
            Button(
                onClick = onFollowClick,
                modifier = Modifier
                    .width(248.dp)
                    .fillMaxHeight(),
                shape = RoundedCornerShape(24.dp),
                colors = ButtonColors(
                    containerColor = if (isFollowing) Color.White else sketcharARBlueColor,
                    contentColor = if (isFollowing) sketcharARBlueColor else Color.White,
                    disabledContainerColor = sketcharARBlueColorTr,
                    disabledContentColor = sketcharARBlueColorTr
                ),
            ) {
                // The label names the action a click would take, so it reads unfollow while
                // `isFollowing` is true.
                Text(
                    text = stringResource(
                        if (isFollowing)
                            R.string.profile_unfollow
                        else R.string.profile_follow
                    ),
                    style = textP4mediumWithoutColor
                )
            }
        }
        Spacer(modifier = Modifier.size(8.dp))
        // The share button is always shown, at a fixed 80dp width.
        Button(
            onClick = onShareClick,
            modifier = Modifier
                .width(80.dp)
                .fillMaxHeight(),
            shape = RoundedCornerShape(24.dp),
            colors = ButtonColors(
                containerColor = Color.White,
                contentColor = Color.Black,
                disabledContainerColor = sketcharARBlueColorTr,
                disabledContentColor = sketcharARBlueColorTr
            ),
        ) {

        }
    }
}

/**
 * The preview shows the not-following state with the follow button visible and no-op callbacks.
 */
@Composable
@Preview
fun FollowAndSharePreview() {
    Box(modifier = Modifier.fillMaxSize()) {
        FollowAndShare(
            isFollowing = false,
            showFollowButton = true,
            onFollowClick = {},
            onShareClick = {},
        )
    }
}
