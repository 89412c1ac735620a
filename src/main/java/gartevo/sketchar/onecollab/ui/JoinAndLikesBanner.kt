/*
 * Shows a collab page's action row: a join or participate button on the left and a like button on
 * the right, both drawn from one CollabState. Clicks don't change anything here; each button only
 * sends a CollabEvent through onEvent, and the visuals update when the caller supplies a new
 * state. For challenges, the join button's enabled flag and its title both depend on comparing the
 * current clock to the state's start and end dates.
 */
package gartevo.sketchar.onecollab.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import java.util.Calendar
import gartevo.sketchar.R
import gartevo.sketchar.base.FeedItem
import gartevo.sketchar.onecategory.CountFormatter
import gartevo.sketchar.onecollab.CollabEvent
import gartevo.sketchar.onecollab.CollabState
import gartevo.sketchar.shared.ui.grayMedium5
import gartevo.sketchar.shared.ui.gray3
import gartevo.sketchar.shared.ui.sketcharARBlueColor
import gartevo.sketchar.ui.textP4medium
import gartevo.sketchar.shared.ui.textP4mediumWhite
import gartevo.sketchar.shared.ui.sharedcomposables.ImageLoader

@Composable
fun JoinAndLikesBanner(
    state: CollabState,
    onEvent: (CollabEvent) -> Unit) {

    // The dates are multiplied by 1000 so they can be compared with the millisecond clock below,
    // which means they are read as epoch seconds; for example, 1700000000 becomes 1700000000000.
    val startTime = state.startDate * 1000L
    val endTime = state.endDate * 1000L
    // The clock is read only during composition, so the challenge window is rechecked only when
    // this composable recomposes for some other reason.
    val currentTime = Calendar.getInstance().timeInMillis

    Row (modifier = Modifier
            .padding(horizontal = 20.dp)
            .fillMaxWidth()
            .height(48.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top) {

        // Non-challenge kinds are always enabled. A challenge is enabled only inside the inclusive
        // window: with start 100 and end 200 seconds, a clock of 150000 ms enables it and 200001
        // ms disables it.
        val enabled = state.type != FeedItem.ContestKind.CHALLENGE || (startTime <= currentTime && currentTime <= endTime)

        // When accessLvl is above 1, the join button is not drawn at all and the row holds only
        // the like button.
        if(state.accessLvl <= 1){
            Button(
                onClick = {onEvent(CollabEvent.OnJoinClicked)},
                modifier = Modifier.fillMaxHeight(),
                enabled = enabled,
                shape = RoundedCornerShape(18.dp),
                colors = ButtonDefaults.buttonColors(containerColor = sketcharARBlueColor, contentColor = Color.White, disabledContainerColor = grayMedium5),
                contentPadding = PaddingValues(horizontal = 25.dp, vertical = 0.dp),
            ) {
                // The title uses the same window test as enabled, so a challenge outside its
                // window, including before it starts, shows the finished title on a disabled
                // button.
                val buttonTitle = if (state.type == FeedItem.ContestKind.CHALLENGE) {
                    if(startTime <= currentTime && currentTime <= endTime){
                        stringResource(R.string.challenge_page_button)
                    }else{
                        stringResource(R.string.challenge_page_button_finished)
                    }
                } else {
                    stringResource(R.string.contest_participate_button_title)
                }
                Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top){
                    Text(
                        text = buttonTitle, modifier = Modifier.padding(top = 4.dp), textAlign = TextAlign.Center, style = textP4mediumWhite
                    )
                    // The lock icon needs both an approved access level and accessLvl equal to
                    // exactly 1, so level 0 never shows it.
                    if(state.accessLevelApproved && state.accessLvl == 1){
                        ImageLoader(
                            R.drawable.purchase_lock,
                            modifier = Modifier
                                .padding(start = 6.dp, top = 3.dp)
                                .align(Alignment.CenterVertically))
                    }
                }
            }
        }

        // The like button is drawn in every case, whatever the access level or time window.
        LikeButton(onEvent, state)
    }
}

@Composable
fun LikeButton(onEvent: (CollabEvent) -> Unit, state: CollabState) {
    // Content padding is zero here because the inner Row adds its own 6 dp of horizontal padding.
    Button(
        onClick = { onEvent(CollabEvent.OnLikeClick) },
        modifier = Modifier.fillMaxHeight(),
        shape = RoundedCornerShape(18.dp),
        colors = ButtonDefaults.buttonColors(contentColor = Color.Black, containerColor = gray3),
        contentPadding = PaddingValues(0.dp)
    ) {

        Row(modifier = Modifier
                .fillMaxHeight()
                .padding(horizontal = 6.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically) {

            // The icon follows state.isLiked only; clicking just emits OnLikeClick, so the icon
            // changes only after the caller sends an updated state.
            ImageLoader(
                if (state.isLiked) {
                    R.drawable.like_icon_selected_black
                } else {
                    R.drawable.like_icon_normal_black
                }
            )

            val likesString = CountFormatter.formatCount(state.likesCount)
            Spacer(Modifier.size(6.dp))
            Text(
                text = likesString, modifier = Modifier.padding(top = 4.dp), textAlign = TextAlign.Center, style = textP4medium
            )
        }
    }
}
