/*
 * Renders a suggested-lesson card whose layout follows the integer state field of a shared
 * State<SuggestedLessonState>. State 1 puts a countdown in the header row, and state 2 centres the
 * countdown and switches the button label. The card and its private Timer read the same State
 * object, so changes to ts or state reach the running countdown loop without restarting it. Timer
 * produces an hh:mm:ss string once per second. After the deadline passes, it calls timerEnded on
 * every tick for as long as it stays composed.
 */
package gartevo.sketchar.learn.ui.featured

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import kotlinx.coroutines.delay

import java.util.concurrent.TimeUnit

import gartevo.sketchar.R
import gartevo.sketchar.shared.ui.ClickArea
import gartevo.sketchar.ui.noGlitchClickable
import gartevo.sketchar.shared.ui.sketcharARBlueColor
import gartevo.sketchar.shared.ui.textP4mediumWhite
import gartevo.sketchar.ui.textP6medium
import gartevo.sketchar.shared.ui.extension.shadowRoundRect
import gartevo.sketchar.shared.ui.sharedcomposables.ImageLoader
import gartevo.sketchar.view.L

@Composable
fun SuggestedLessonBlock(
    state: State<SuggestedLessonState>,
    timerEnded: () -> Unit,
    onClick: () -> Unit
) {
    L.d("SuggestedState", state.value.toString())
    Box(
        modifier = Modifier
            .widthIn(max = maxFeaturedWidth)
            .height(289.dp)
            .clip(RoundedCornerShape(24.dp))
            .shadowRoundRect(Color(0x10000000), 0.dp, 4.dp, 24.dp, 4.dp)
            .background(Color(0xFFFFFFFF), RoundedCornerShape(24.dp)),
        contentAlignment = Alignment.TopStart
    ) {
        // Crossfade animates between image renders when state changes. Only state 2 passes true as
        // ImageLoader's last argument, and every other value passes false.
        Crossfade(targetState = state.value.state, label = "") { currentState ->
            when (currentState) {
                2 -> ImageLoader(
                    state.value.imageurl,
                    Modifier.fillMaxWidth(),
                    {},
                    ContentScale.Crop,
                    Alignment.Center,
                    true
                )

                else -> ImageLoader(
                    state.value.imageurl,
                    Modifier.fillMaxWidth(),
                    {},
                    ContentScale.Crop,
                    Alignment.Center,
                    false
                )
            }
        }
        // SpaceBetween pushes the state-1 countdown to the far end of the row, opposite the badge.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = stringResource(id = R.string.hub_draw_today),
                modifier = Modifier
                    .padding(9.dp)
                    .background(Color(0xFFFFCC00), RoundedCornerShape(20.dp))
                    .padding(horizontal = 10.dp, vertical = 8.dp),
                style = textP6medium
            )
            if (state.value.state == 1) {
                Timer(state, timerEnded, {}, Modifier)
            }
        }
        // In state 2 the countdown is aligned to the centre of the Box rather than placed in the
        // header row, so the two Timer calls never show together.
        if (state.value.state == 2) {
            Timer(state, timerEnded, {}, Modifier.align(Alignment.Center))
        }
        // Keyed on state, so the resource id is recomputed only when the state changes. For
        // example, 2 selects the purchase-unlock text, and 0 or 1 selects the ordinary button
        // text.
        val text = remember(state.value.state) {
            if (state.value.state == 2) {
                R.string.hub_suggested_lesson_purchase_unlock
            } else R.string.hub_suggested_lesson_button
        }
        Text(
            text = stringResource(id = text),
            modifier = Modifier
                .padding(bottom = 25.dp)
                .widthIn(min = 138.dp)
                .height(45.dp)
                .background(sketcharARBlueColor, RoundedCornerShape(20.dp))
                .padding(top = 16.dp)
                .padding(horizontal = 12.dp)
                .align(Alignment.BottomCenter),
            textAlign = TextAlign.Center,
            style = textP4mediumWhite
        )
        // the state is read here, but its value is not used
        state.value.state
        // As the last Box child, it is laid over the image, badge, timer and button.
        ClickArea(onClick)
    }
}

@Preview(device = "spec:width=780px,height=2340px,dpi=440", locale = "ru")
@Composable
fun SuggestedLessonPreview() {
    // The preview uses state 1 so the header countdown path is shown, and both callbacks are
    // no-ops.
    val service = remember {
        mutableStateOf(
            SuggestedLessonState(
                1,
                ts = 1724844697L
            )
        )
    }
    SuggestedLessonBlock(service, {}, {})
}

@Composable
private fun Timer(
    state: State<SuggestedLessonState>,
    timerEnded: () -> Unit,
    onClick: () -> Unit,
    modifier: Modifier
) {
    // Starts with an empty string, so the timer text shows no time until the first tick. The loop
    // runs as long as Timer stays in composition.
    val timer = produceState("") {
        while (true) {
            // ts is treated as epoch milliseconds, matching currentTimeMillis, and one extra
            // second is subtracted. For example, left = 3,725,000 gives toHours 1 and toMinutes
            // 62, so minutes = 62 - 60 = 2, and seconds = 3725 - 62*60 = 5, which formats as
            // "01:02:05".
            val left = state.value.ts - System.currentTimeMillis() - 1000
            if (left > 0) {
                val hours = TimeUnit.MILLISECONDS.toHours(left)
                val minutes = TimeUnit.MILLISECONDS.toMinutes(left) - hours * 60
                val seconds =
                    TimeUnit.MILLISECONDS.toSeconds(left) - TimeUnit.MILLISECONDS.toMinutes(left) * 60
                value = String.format("%02d:%02d:%02d", hours, minutes, seconds)
                delay(1000)
            } else {
                // The value is not cleared here, so the last formatted time stays visible while
                // timerEnded keeps firing each second.
                timerEnded()
                delay(1000)
            }
        }
    }
    // The regex replaces every bracketed span in the resource string with the current time. For
    // example, "left [t]" becomes "left 01:02:05". The caller's modifier is applied after the
    // padding and background.
    if (state.value.state == 1) Text(
        text = Regex("\\[(.*?)\\]").replace(
            stringResource(R.string.hub_suggested_lesson_timer),
            timer.value
        ),
        modifier = Modifier
            .padding(9.dp)
            .background(Color(0x0A000000), RoundedCornerShape(20.dp))
            .padding(horizontal = 12.dp, vertical = 8.dp)
            .then(modifier)
            .noGlitchClickable { onClick() },
        textAlign = TextAlign.End,
        style = textP6medium
    )
    else if (state.value.state == 2) Text(
        text = Regex("\\[(.*?)\\]").replace(
            stringResource(R.string.hub_suggested_lesson_timer2),
            timer.value
        ),
        modifier = Modifier
            .padding(9.dp)
            .then(modifier)
            .noGlitchClickable { onClick() },
        style = textP6medium
    )
}
