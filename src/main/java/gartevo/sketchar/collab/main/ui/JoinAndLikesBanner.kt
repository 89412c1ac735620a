/*
 * Builds the banner row of a collab page: a join or participate button, shown only for low access
 * levels, and a like button with a formatted count, both passing clicks out as CollabEvent values
 * through onEvent. JoinAndLikesBanner compares the state's start and end times with the current
 * time to decide whether a challenge is open. That check drives both the join button's enabled
 * flag and its label. LikeButton reads only is_liked and likesCount from the same state.
 */
package gartevo.sketchar.collab.main.ui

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
import gartevo.sketchar.collab.main.CollabEvent
import gartevo.sketchar.collab.main.CollabState
import gartevo.sketchar.onecategory.CountFormatter
import gartevo.sketchar.shared.datalist.DataListItem
import gartevo.sketchar.shared.ui.gray3
import gartevo.sketchar.shared.ui.grayMedium5
import gartevo.sketchar.shared.ui.sketcharARBlueColor
import gartevo.sketchar.ui.textP4medium
import gartevo.sketchar.shared.ui.textP4mediumWhite
import gartevo.sketchar.shared.ui.sharedcomposables.ImageLoader

@Composable
fun JoinAndLikesBanner(state: CollabState, onEvent: (CollabEvent) -> Unit) {
    // startDate and endDate are multiplied by 1000 so they can be compared with Calendar's
    // millisecond clock; a value of 60 becomes 60000 ms.
    val startMs = state.startDate * 1000L
    val endMs = state.endDate * 1000L
    val calendar = Calendar.getInstance()
    val now = calendar.timeInMillis

    // Non-challenge types are always available. A challenge is available only while now lies
    // inside the inclusive range from startMs to endMs, so a challenge that has not started yet or
    // has already ended disables the join button.
    val isAvailableChallenge =
        state.type != DataListItem.ContestType.CHALLENGE || (startMs <= now && now <= endMs)

    Row(
        modifier = Modifier
            .padding(horizontal = 20.dp)
            .fillMaxWidth()
            .height(48.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {

        // When accessLvl is above 1 the join button is left out entirely, and with SpaceBetween
        // the like button then sits alone at the start of the row.
        if (state.accessLvl <= 1) {
            Button(
                onClick = { onEvent(CollabEvent.OnJoinClicked) },
                modifier = Modifier.fillMaxHeight(),
                enabled = isAvailableChallenge,
                shape = RoundedCornerShape(18.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = sketcharARBlueColor,
                    contentColor = Color.White,
                    disabledContainerColor = grayMedium5,
                ),
                contentPadding = PaddingValues(25.dp, 0.dp, 25.dp, 0.dp)
            ) {
                // This repeats the range check from isAvailableChallenge, so a challenge that has
                // not started yet also shows the finished label, not only one that has ended.
                // Every non-challenge type gets the participate label whatever the time.
                val buttonText = if (state.type == DataListItem.ContestType.CHALLENGE) {
                    if (startMs <= now && now <= endMs)
                        stringResource(R.string.challenge_page_button)
                    else
                        stringResource(R.string.challenge_page_button_finished)
                } else {
                    stringResource(R.string.contest_participate_button_title)
                }
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    Text(
                        text = buttonText,
                        modifier = Modifier.padding(top = 4.dp),
                        textAlign = TextAlign.Center,
                        style = textP4mediumWhite
                    )
                    // The lock icon appears only when access is approved and accessLvl is exactly
                    // 1; level 0 shows the label alone.
                    if (state.accessLevelApproved && state.accessLvl == 1) {
                        ImageLoader(
                            R.drawable.purchase_lock,
                            modifier = Modifier
                                .padding(start = 6.dp, top = 3.dp)
                                .align(Alignment.CenterVertically)
                        )
                    }
                }
            }
        }

        // The like button is drawn whatever the access level or challenge window.
        LikeButton(onEvent, state)
    }
}

@Composable
fun LikeButton(
    onEvent: (CollabEvent) -> Unit,
    state: CollabState
) {
    // Content padding is zero, so the inner Row's 6 dp horizontal padding is the only spacing
    // around the icon and count.
    Button(
        onClick = { onEvent(CollabEvent.OnLikeClick) },
        modifier = Modifier.fillMaxHeight(),
        shape = RoundedCornerShape(18.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = gray3,
            contentColor = Color.Black,
        ),
        contentPadding = PaddingValues(0.dp, 0.dp, 0.dp, 0.dp)
    ) {
        Row(
            modifier = Modifier
                .fillMaxHeight()
                .padding(horizontal = 6.dp, vertical = 0.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // is_liked selects the filled icon, otherwise the outline icon is drawn.
            ImageLoader(
                if (state.is_liked) R.drawable.like_icon_selected_black else R.drawable.like_icon_normal_black
            )
            // The raw likesCount is not shown directly; CountFormatter.formatCount turns it into
            // the displayed text.
            val likes = CountFormatter.formatCount(state.likesCount)

            Spacer(Modifier.size(6.dp))
            Text(
                text = likes,
                modifier = Modifier.padding(top = 4.dp),
                textAlign = TextAlign.Center,
                style = textP4medium
            )
        }
    }
}
