/*
 * Draws a white rounded pill that holds a streak icon and the day count, and sends taps to
 * onStreakClick. It reads StreakState through the given State, so a change to that state redraws
 * it.
 */
package gartevo.sketchar.shared.ui.sharedcomposables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import gartevo.sketchar.R
import gartevo.sketchar.ui.noGlitchClickable
import gartevo.sketchar.ui.textP5medium

@Composable
fun StreakButton(onStreakClick: () -> Unit, state: State<StreakState>) {
    // Padding comes before size and the click handler, so the outer 3 dp margin does not respond
    // to taps.
    Box(
        modifier = Modifier
            .padding(3.dp)
            .size(50.dp, 30.dp)
            .noGlitchClickable { onStreakClick() }
            .background(Color.White, shape = RoundedCornerShape(24.dp))
    ) {
        // Shows the selected icon when todayisActive is true and the normal one otherwise; the
        // image fills the same 50 by 30 dp box and also gets onStreakClick.
        ImageLoader(if (state.value.todayisActive) R.drawable.units_top_bar_streak_selected else R.drawable.units_top_bar_streak_normal,
            Modifier
                .size(50.dp, 30.dp)
                .align(Alignment.CenterStart), onStreakClick)


        // Drawn after the image, so the count sits on top of it at the right edge.
        Text(
            text = state.value.streakDayCount.toString(),
            modifier = Modifier
                .padding(start = 3.dp, end = 7.dp)
                .align(Alignment.CenterEnd),
            style = textP5medium
        )
    }
}
