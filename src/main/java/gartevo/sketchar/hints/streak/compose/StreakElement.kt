/*
 * Draws one day of a weekly streak row: a weekday label above a 29dp white circle. The day number
 * picks the label, isDone darkens the label and thins the ring, and hasStar adds a star image, a
 * green shadow and a coloured ring. The preview shows a done, starred Monday.
 */
package gartevo.sketchar.hints.streak.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.ui.textP5medium
import gartevo.sketchar.ui.extension.shadowCircle

@Composable
fun StreakElement(day: Int,
isDone: Boolean = false,
hasStar: Boolean = false
) {
    val circleColor = Color(99, 223, 0, 80)
    // The shadow is added only for starred days. Other days get a bare Modifier, so the chain at
    // the Box starts empty.
    val shadowModifier = if (hasStar)
        Modifier.shadowCircle(circleColor, 15.dp, 19.dp, 20.dp,20.dp)
    else
        Modifier

    // Days 1 to 7 map to Monday through Sunday. Any other value, such as 0 or 8, also gets the
    // Sunday label.
    val weekDayLabelRes = when (day) {
        1 -> R.string.popup_streak_monday
        2 -> R.string.popup_streak_tuesday
        3 -> R.string.popup_streak_wednesday
        4 -> R.string.popup_streak_thursday
        5 -> R.string.popup_streak_friday
        6 -> R.string.popup_streak_saturday
        7 -> R.string.popup_streak_sunday
        else -> R.string.popup_streak_sunday
    }
    Column(verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start) {
        Text(text = stringResource(weekDayLabelRes),
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(end = 2.dp, bottom = 5.dp),
            color = if (isDone) Color.Black else colorResource(R.color.gray_transparent_3),
            textAlign = TextAlign.Center,
            style = textP5medium)

        // The ring is white when starred and done, green_3 when only starred, and
        // gray_transparent_3 for every unstarred day, done or not.
        val circleBorderColor = if (hasStar && isDone) Color.White else if (hasStar) colorResource(R.color.green_3) else colorResource(R.color.gray_transparent_3)
        // A done day gets a 2dp ring and a pending day a 3dp ring, so done circles show slightly
        // more white fill.
        val borderWidth = if (isDone) 2.dp else 3.dp

        // The shadow modifier comes first in the chain, ahead of the size, border and background.
        Box(modifier = shadowModifier
                .size(29.dp)
                .border(borderWidth, circleBorderColor, CircleShape)
                .background(Color.White, CircleShape),
            contentAlignment = Alignment.Center
        ) {
            if (hasStar) {
                Image(painter = painterResource(id = R.drawable.popup_streak_star), contentDescription = "")
            }
        }
    }
}

@Preview(showBackground = true)
@Composable
fun StreakElementPreview() {
    StreakElement(day = 1, isDone = true, hasStar = true)
}
