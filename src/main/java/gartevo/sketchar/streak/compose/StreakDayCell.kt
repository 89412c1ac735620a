/*
 * Draws one weekday column of the streak popup: a localized day label above a 29dp circle. The
 * circle's border width and color follow the highlighted and starred flags. Only a starred cell
 * gets the green glow and the star image.
 */
package gartevo.sketchar.streak.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.material.Text
import gartevo.sketchar.R
import gartevo.sketchar.navigation.content.NavContentColors
import gartevo.sketchar.navigation.content.NavContentLocals
import gartevo.sketchar.shared.ui.extension.shadowCircle
import gartevo.sketchar.shared.ui.textP6mediumWithoutColor

/**
 * dayNumber picks the label, highlighted tints the label and thins the border, and starred adds
 * the glow, the green border colors and the star.
 */
@Composable
fun StreakDayCell(
    dayNumber: Int,
    highlighted: Boolean = false,
    starred: Boolean = false
) {
    // The glow is added only when starred, and it comes first in the chain, so the size, border
    // and background below are applied after it.
    val modifier = Modifier
        .let { if (starred)
            it.shadowCircle(
                Color(99, 223, 0, 80),
                15.dp,
                19.dp,
                20.dp,
                20.dp
            )
        else
            it
        }

    // Maps 1 to 6 onto Monday through Saturday. Any other value, including 7, 0 or a negative,
    // falls through to Sunday.
    val streakDayRes = when (dayNumber) {
        1 -> R.string.popup_streak_monday
        2 -> R.string.popup_streak_tuesday
        3 -> R.string.popup_streak_wednesday
        4 -> R.string.popup_streak_thursday
        5 -> R.string.popup_streak_friday
        6 -> R.string.popup_streak_saturday
        else -> R.string.popup_streak_sunday
    }

    Column(
        verticalArrangement = Arrangement.Center
    ) {
        // The label uses the inactive color unless the day is highlighted; then it takes the
        // current nav local's primary label color.
        Text(
            text = stringResource(streakDayRes),
            style = textP6mediumWithoutColor,
            textAlign = TextAlign.Center,
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(end = 2.dp, bottom = 5.dp),
            color = if (!highlighted) NavContentColors.streakDayLabelInactive else NavContentLocals.currentNavLocal.labelPrimary
        )
        // The border is 2dp when highlighted and 3dp otherwise. Its color is inactive when not
        // starred, the border green when starred and highlighted, and plain green when only
        // starred, so day 7 outside a streak gets a 3dp plain-green ring.
        Box(
            modifier = modifier
                .size(29.dp)
                .border(
                    if (highlighted) 2.dp else 3.dp,
                    if (!starred) NavContentColors.streakDayInactive
                    else if (highlighted) NavContentColors.streakGreenBorder
                    else NavContentColors.streakGreen,
                    CircleShape
                )
                .background(Color.Yellow, CircleShape),
            contentAlignment = Alignment.Center
        ) {
            // Unstarred cells stay an empty yellow circle.
            if (starred) {
                Image(
                    painter = painterResource(R.drawable.popup_streak_star),
                    contentDescription = ""
                )
            }
        }
    }
}
