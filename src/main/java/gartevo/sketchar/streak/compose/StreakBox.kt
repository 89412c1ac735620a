/*
 * Draws a seven-day streak strip: a row of day elements with the streak days lit, a rounded bar
 * behind the lit span, and a white ring on day 7 when the streak reaches it. StreakBox clamps the
 * inputs so the span stays within days 1 to 7, then passes the clamped values to
 * StreakBackWithTicks. The bar and ring layers assume each day slot is 29.dp wide with 12.dp gaps,
 * so day n starts at (n - 1) × 41.dp.
 */
package gartevo.sketchar.streak.compose

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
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
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times
import gartevo.sketchar.R
import gartevo.sketchar.shared.ui.extension.shadowRoundRect

@Composable
fun StreakBox(
    streakDays: Int,
    startDay: Int
) {
    val shapeCircle = CircleShape
    // White ring drawn over the last day of the week
    val lastDayModifier = Modifier
        .size(30.dp)
        .offset(x = (-1).dp)
        .border(3.dp, Color.White, shapeCircle)

    // Start days below 1 are raised to 1 so the bar offset never goes negative.
    val finalStartDay = if (startDay < 1) 1 else startDay
    // Caps the streak so it ends at day 7; for example, startDay 5 with streakDays 6 gives 8 - 5 =
    // 3 lit days (5, 6, 7). The startDay raised to 1 is used here.
    val finalStreakDays = if (streakDays + finalStartDay > 7) 8 - finalStartDay else streakDays

    // Row of day elements
    val height = 10.dp
    Row(
        modifier = Modifier
            .padding(start = 0.dp, top = height, end = 0.dp, bottom = 23.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top
    ) {
        // Days 1 to 7 are laid out with a 12.dp spacer between neighbours and none after day 7.
        for (day in 1..7) {
            val isLastDayOfWeek = day == 7
            StreakElement(day, startDay <= day && day < finalStreakDays + finalStartDay, isLastDayOfWeek)
            if (!isLastDayOfWeek) {
                Spacer(Modifier.width(12.dp))
            }
        }
    }

    StreakBackWithTicks(finalStartDay, finalStreakDays)

    // After capping, the sum is at most 8, so this holds exactly when the lit span includes day 7;
    // for example, startDay 3 with streakDays 5 gives 3 + 5 = 8.
    if (finalStreakDays + finalStartDay > 7) {
        // Ring marking the last day when the streak reaches the end of the week
        val startDayVertical = 28.dp
        val paddingSmall = 12.dp
        Row(
            modifier = Modifier
                .padding(start = 0.dp, top = startDayVertical, end = 0.dp, bottom = 23.dp),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.Top
        ) {
            // Empty 29.dp boxes and 12.dp spacers repeat the slot positions, so only the seventh
            // box, which carries the ring, draws anything.
            for (day in 1..7) {
                val isLastDayOfWeek = day == 7
                Box(
                    modifier = if (isLastDayOfWeek) lastDayModifier else Modifier.size(29.dp)
                )
                Spacer(Modifier.width(paddingSmall))
            }
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun StreakRowPreview() {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Previews streak lengths 0 through 7, each starting on day 1.
        for (i in 0..7) {
            Surface {
                StreakBox(i, 1)
            }
        }
    }
}

@Composable
private fun StreakBackWithTicks(startDay: Int, streakDays: Int) {
    val weekWidth = 29.dp
    val diff = 12.dp

    // With a 41.dp pitch, startDay 2 and streakDays 3 give an offset of 41.dp and a width of 2 ×
    // 41 + 29 = 111.dp, which spans days 2 to 4.
    val startHorizontal = (startDay - 1) * (weekWidth + diff)
    val sizeHorizontal = (streakDays - 1) * (weekWidth + diff) + weekWidth
    val backColor = colorResource(R.color.green_3)
    val backShape = RoundedCornerShape(15.dp)
    // Matches the 28.dp top padding of the ring row in StreakBox, so the ring lines up vertically
    // with the bar.
    val tickVertical = 28.dp
    val backgroundStroke = BorderStroke(2.dp, colorResource(R.color.green_4))
    // The alpha of 120 out of 255 makes the shadow partly transparent.
    val tickBackShadow = Color(0x63, 0xDF, 0x00, 120)
    val tickShadowRadius = 20.dp
    val backHeight = 30.dp
    // The shadow gets the bar's horizontal offset and a vertical position 7.dp below the bar's
    // top. The bar's size is fixed here, before the offset is added below.
    val currentTickBackModifier = Modifier.shadowRoundRect(tickBackShadow, startHorizontal, tickVertical + 7.dp, tickShadowRadius, tickShadowRadius).size(sizeHorizontal, backHeight)
    Surface(
        modifier = currentTickBackModifier
            .offset(x = startHorizontal, y = tickVertical),
        shape = backShape,
        color = backColor,
        border = backgroundStroke
    ) {}
}
