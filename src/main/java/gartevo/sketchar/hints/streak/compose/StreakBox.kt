/*
 * Draws a seven-day streak row: seven elements, a green rounded bar behind the active run, and,
 * when the run reaches day seven, a white ring on the last slot. StreakBox clamps the start and
 * length so the run ends no later than day seven. It then emits the element row, the bar and, if
 * needed, the ring as sibling composables, so they overlap only if the caller's container stacks
 * its children. The bar's width and offset assume each slot is 29dp wide with a 12dp spacer after
 * it.
 */
package gartevo.sketchar.hints.streak.compose

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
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
import gartevo.sketchar.R
import gartevo.sketchar.ui.extension.shadowRoundRect

@Composable
private fun StreakBackWithTicks(start: Int, length: Int)
   {
    // Each slot plus its gap is 41dp, and the last slot has no gap; length 3 gives 29 + 82 =
    // 111dp, spanning three elements.
    val width = 29 + 41*(length - 1)
    // Start 2 shifts the bar 41dp, exactly one slot to the right.
    val pos = 41*(start - 1)
    Surface(
        shape = RoundedCornerShape(15.dp),
        color = colorResource(id = R.color.green_3),
        border = BorderStroke(2.dp, colorResource(id = R.color.green_4)),
        modifier = Modifier
            .shadowRoundRect(
                color = Color(0x63, 0xdf, 0, 120),
                pos.dp,
                35.dp,
                20.dp,
                20.dp
            )
            .size(width.dp, 30.dp)
            .offset(pos.dp, 28.dp)
    ) {
        Row(
            Modifier
                .fillMaxSize()
                .padding(start = 8.dp, end = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(2.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Five 3dp boxes spaced 2dp apart, inset 8dp from the left and 12dp from the right.
            val modifier = Modifier.size(3.dp)
            Box(modifier = modifier) {}
            Box(modifier = modifier) {}
            Box(modifier = modifier) {}
            Box(modifier = modifier) {}
            Box(modifier = modifier) {}
        }
    }
}

@Composable
fun StreakBox(length: Int, start: Int) {

    var len = length
    var s = start
    val modifier = Modifier
        .size(30.dp)
        .offset((-1).dp)
        .border(3.dp, Color.White, CircleShape)
    // A start below 1 is treated as day 1.
    if(start < 1) s = 1
    // Clamps the run to end at day 7: start 3 with length 6 gives len 5, which covers days 3 to 7.
    // After clamping, len + s is exactly 8 whenever the run reaches day 7.
    if(length + s > 7) {
        len = 8 - s
    }
    Row(modifier =
        Modifier
            .padding(top = 10.dp, bottom = 23.dp),
    horizontalArrangement = Arrangement.Center,
    verticalAlignment = Alignment.Top){
            for(i in 1 .. 7)
        {
            // Day i is active when s <= i < len + s; with s 3 and len 5, that is days 3 to 7. The
            // raw start gives the same result, since it equals s when at least 1 and is otherwise
            // below every i.
            val active = (i < len + s) and (start <= i)
            val circle = i == 7
            StreakElement(i, active, circle)
            if(i != 7) Spacer(Modifier.width(12.dp))
        }
    }
    StreakBackWithTicks(s, len)
    // True only when the run includes day 7; a run ending at day 6 has len + s equal to 7.
    if(len + s > 7) {
        Row(Modifier
            .padding(top = 28.dp, bottom = 23.dp),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.Top)
        {
            // Repeats the slot widths of the row above so the ringed box lands on the seventh
            // slot; the ring modifier is 30dp and offset 1dp left.
            for(i in 1 .. 7)
            {
                Box(modifier = if(i == 7) modifier else Modifier.size(29.dp))
                Spacer(Modifier.width(12.dp))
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
        // Lengths 0 through 7, all starting at day 1, each in its own Surface so its parts
        // overlap.
        for (i in 0 .. 7)
        {
            Surface {
                StreakBox(i, 1)
            }
        }
    }
}
