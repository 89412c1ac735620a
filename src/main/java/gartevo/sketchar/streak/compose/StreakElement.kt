/*
 * Draws one day of a weekly streak as a localized weekday label above a 29 dp white circle. The
 * day number picks the label. The highlighted flag darkens the label and thins the ring. The
 * starred flag adds a green glow, a star image and a coloured ring.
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
import gartevo.sketchar.shared.ui.extension.shadowCircle
import gartevo.sketchar.ui.textP5medium

@Composable
fun StreakElement(dayNumber: Int, highlighted: Boolean = false, starred: Boolean = false) {
    // The glow modifier starts the chain, so the size, border and background below are added after
    // it. Days without a star get a plain Modifier, which adds nothing.
    val shadowModifier = when {
        starred -> {
            Modifier.shadowCircle(
                color = Color(99, 223, 0, 80),
                offsetX = 15.dp,
                offsetY = 19.dp,
                circleRadius = 20.dp,
                blurRadius = 20.dp,
            )
        }

        else -> Modifier
    }

    // Numbers 1 to 6 map to Monday through Saturday, and every other value falls to Sunday: 7, 0,
    // negatives and, for example, 9 all show Sunday.
    val dayString = when (dayNumber) {
        1 -> R.string.popup_streak_monday
        2 -> R.string.popup_streak_tuesday
        3 -> R.string.popup_streak_wednesday
        4 -> R.string.popup_streak_thursday
        5 -> R.string.popup_streak_friday
        6 -> R.string.popup_streak_saturday
        else -> R.string.popup_streak_sunday
    }

    Column(
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {
        // The label centres itself inside a Start-aligned column. Its 2 dp end padding and 5 dp
        // bottom padding space it from the circle.
        Text(
            stringResource(dayString),
            modifier = Modifier
                .align(alignment = Alignment.CenterHorizontally)
                .padding(0.dp, 0.dp, 2.dp, 5.dp),
            color = when (highlighted) {
                true -> Color.Black
                else -> colorResource(R.color.gray_transparent_3)
            }, textAlign = TextAlign.Center, style = textP5medium
        )
        Box(
            modifier = shadowModifier
                .size(29.dp)
                .border(
                    width = if (highlighted) 2.dp else 3.dp,
                    color = when {
                        // Branches are checked in order. An unstarred day is gray whatever
                        // highlighted is. A starred, highlighted day gets a white 2 dp ring
                        // matching the white fill. Any other starred day gets a green 3 dp ring.
                        !starred -> colorResource(R.color.gray_transparent_3)
                        highlighted -> Color.White
                        else -> colorResource(R.color.green_3)
                    },
                    shape = CircleShape
                )
                .background(Color.White, shape = CircleShape),
            contentAlignment = Alignment.Center,
        ) {
            // Only starred days show the star, and all other days leave the circle empty.
            if (starred) {
                Image(
                    painter = painterResource(R.drawable.popup_streak_star),
                    contentDescription = "",
                )
            }
        }
    }
}

@Preview
@Composable
fun StreakElementPreview() {
    // Day 1 renders Monday with a black label, a white 2 dp ring, the glow and the star.
    StreakElement(1, highlighted = true, starred = true)
}
