/*
 * Lays out the streak popup's week as three sibling pieces: a row of seven day cells, a green
 * badge shifted over the run of streak days, and, when the run reaches day 7, an extra ring on the
 * last cell. StreakWeekRow clamps its inputs and passes the same startDay and streakDays to
 * StreakBadge, so the badge lines up with the highlighted cells. Every piece relies on the same
 * 41dp pitch between cells.
 */
package gartevo.sketchar.streak.compose

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.navigation.content.NavContentColors
import gartevo.sketchar.navigation.content.NavContentLocals
import gartevo.sketchar.shared.ui.extension.shadowRoundRect

/**
 * startDay is the 1-based cell where the badge begins, and streakDays is how many cells it spans.
 */
@Composable
fun StreakBadge(startDay: Int, streakDays: Int) {
    val shadowColor = Color(99, 223, 0, 120)
    // Each day cell is 29dp wide followed by a 12dp spacer
    val offsetX = ((startDay - 1) * 41).dp
    // The width runs from the first covered cell's left edge to the last one's right edge: 3 days
    // give 2*41+29 = 111dp. With startDay 5 the badge shifts 4*41 = 164dp, and the shadow gets the
    // same offsetX so it moves with the badge.
    Surface(
        shape = RoundedCornerShape(15.dp),
        color = NavContentColors.streakGreen,
        border = BorderStroke(2.dp, NavContentColors.streakGreenBorder),
        modifier = Modifier
            .shadowRoundRect(shadowColor, offsetX, 35.dp, 20.dp, 20.dp)
            .size(width = ((streakDays - 1) * 41 + 29).dp, height = 30.dp)
            .offset(x = offsetX, y = 28.dp)
    ) {
        // Seven checkmark slots are laid out whatever streakDays is. Each sits on the 41dp pitch,
        // so a checkmark lands over every covered day.
        Row {
            for (i in 1..7) {
                Box(
                    modifier = Modifier
                        .size(29.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Image(
                        painter = painterResource(R.drawable.popup_streak_checkmark),
                        contentDescription = ""
                    )
                }
                Spacer(Modifier.width(12.dp))
            }
        }
    }
}

@Composable
fun StreakWeekRow(streakDays: Int, startDay: Int) {
    val lastDayOutline = Modifier
        .size(30.dp)
        .offset(x = (-1).dp)
        .border(3.dp, NavContentColors.streakGreenBorder, CircleShape)
    // Caps the run at the week's end, so startDay 5 with 4 days gives 8-5 = 3 days (5, 6, 7). This
    // uses the incoming startDay, before the next line raises it to at least 1.
    val streakDays = if (streakDays + startDay > 7) 8 - startDay else streakDays
    val startDay = if (startDay < 1) 1 else startDay

    Row(
        modifier = Modifier.padding(top = 10.dp, bottom = 23.dp),
        horizontalArrangement = Arrangement.Center
    ) {
        for (i in 1..7) {
            // Days from startDay until startDay+streakDays are highlighted, and only day 7 is
            // starred. No spacer follows the last cell.
            StreakDayCell(i, i in startDay until startDay + streakDays, i == 7)
            if (i != 7) {
                Spacer(Modifier.width(12.dp))
            }
        }
    }

    // The badge receives the clamped values, so it spans exactly the highlighted cells.
    StreakBadge(startDay, streakDays)

    // This is true only when the run reaches day 7, e.g. 5+3 = 8 > 7. startDay 1 with 6 days sums
    // to 7, so no ring is drawn.
    val streakDaysEnded = startDay + streakDays > 7
    if (streakDaysEnded)
        Row(
            modifier = Modifier.padding(top = 28.dp, bottom = 23.dp),
            horizontalArrangement = Arrangement.End
        ) {
            for (i in 1..7) {
                // Plain 29dp boxes keep the 41dp pitch, so only slot 7 gets the 30dp ring, nudged
                // 1dp left. The 28dp top padding matches the badge's vertical offset.
                Box(if (i == 7) lastDayOutline else Modifier.size(29.dp))
                Spacer(Modifier.width(12.dp))
            }
        }
}
