/*
 * Draws a fixed-height top bar with a streak badge at the start and a Pro button at the end. The
 * badge reads StreakState through the passed State: todayisActive picks one of two drawables, and
 * streakDayCount is shown as text over the badge's end. Both the badge box and its image call
 * onStreakClick. The Pro image calls onProClick and is composed only while boughtState's value is
 * false.
 */
package gartevo.sketchar.growthplan.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import gartevo.sketchar.R
import gartevo.sketchar.boughtState
import gartevo.sketchar.ui.noGlitchClickable
import gartevo.sketchar.ui.sharedcomposables.ImageLoader
import gartevo.sketchar.ui.textP5medium

@Composable
fun UnitsTopBar(
    state: State<StreakState>,
    onProClick: () -> Unit = {},
    onStreakClick: () -> Unit = {}
) {
    // SpaceBetween in a full-width row pushes the badge to the start and the Pro icon to the end;
    // when the Pro icon is hidden, the badge stays at the start.
    Row(
        modifier = Modifier
            .padding(start = 12.dp, top = 6.dp, end = 12.dp)
            .fillMaxWidth().height(36.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top,
    ) {
        // Padding comes before clickable and background, so the outer 3dp margin is neither
        // tappable nor painted white.
        Box(
            modifier = Modifier
                .padding( 3.dp)
                .fillMaxHeight()
                .noGlitchClickable { onStreakClick() }
                .background(Color.White, RoundedCornerShape(24.dp))
            ,
            contentAlignment = Alignment.TopStart
        ) {
            // The Box takes the width of its widest child, so when the 50dp image is widest, the
            // count is drawn over the image's right part rather than beside it.
            ImageLoader(
                if (state.value.todayisActive) {
                    R.drawable.units_top_bar_streak_selected
                } else {
                    R.drawable.units_top_bar_streak_normal
                },
                onClick = onStreakClick,
                modifier = Modifier
                    .size(50.dp, 30.dp)
                    .align(Alignment.CenterStart)
            )

            Text(
                state.value.streakDayCount.toString(),
                style = textP5medium,
                modifier = Modifier
                    .padding(start = 3.dp, end = 7.dp)
                    .align(Alignment.CenterEnd)
            )
        }

        // Right: Pro button (hidden if user has bought)
        if (!boughtState.value) {
            ImageLoader(
                R.drawable.units_top_bar_pro_icon,
                onClick = onProClick,
                scale = ContentScale.Inside,
                alignment = Alignment.CenterEnd
            )
        }
    }
}

@Preview
@Composable
fun UnitsTopBarPreview() {
    // Remembering the state keeps the same sample values across preview recompositions.
    val streakDemo = remember {
        mutableStateOf(StreakState(6, true))
    }
    UnitsTopBar(streakDemo)
}
