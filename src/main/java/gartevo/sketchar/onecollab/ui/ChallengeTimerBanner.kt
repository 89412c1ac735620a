/*
 * Shows a banner with a relative countdown to a challenge's end while the current time lies inside
 * the challenge window, and refreshes it only when the shown text can change. A remembered
 * timestamp drives a remembered text and delay pair. The LaunchedEffect waits that delay and then
 * updates the timestamp, which recomputes the pair and restarts the effect.
 * getNextRelativeTimeChange picks the delay from the unit of the remaining time.
 */
package gartevo.sketchar.onecollab.ui

import android.text.format.DateUtils
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay
import gartevo.sketchar.R
import gartevo.sketchar.base.L
import gartevo.sketchar.onecollab.CollabState
import gartevo.sketchar.shared.ui.sketcharARBlueColor
import gartevo.sketchar.ui.textP4medium

@Composable
fun ChallengeTimerBanner(state: CollabState) {

    // Both dates are multiplied by 1000 into milliseconds, so they are read as seconds.
    val startTS = state.startDate * 1000
    val endTS = state.endDate * 1000

    // dynamic ts for calculation
    var dynamicTs by remember { mutableStateOf(System.currentTimeMillis()) }


    val (niceStr, nextStringChange) = remember(dynamicTs, startTS, endTS) {
        DateUtils.getRelativeTimeSpanString(
            endTS,
            dynamicTs,
            DateUtils.SECOND_IN_MILLIS,
            DateUtils.FORMAT_ABBREV_RELATIVE
        )
            .toString()
            .lowercase()
            .let {
                // Before the start, the delay is capped at the time left until start, so the
                // banner appears on time instead of at the next text change.
                val nextDelay = getNextRelativeTimeChange(
                    now =  dynamicTs,
                    target = endTS
                ).let { d -> if (dynamicTs < startTS) minOf(d, startTS - dynamicTs) else d }


                L.d("datetimee","next nice str $it $nextDelay")
                it to nextDelay
            }
    }

    // The effect is keyed on both values, so a new pair cancels the pending wait and starts a
    // fresh one.
    LaunchedEffect(niceStr, nextStringChange) {
        if (nextStringChange > 0) {
            L.d("datetimee","before delay $nextStringChange")
            delay(nextStringChange)
            L.d("datetimee","new ts")
            dynamicTs = System.currentTimeMillis()
        }

    }

    val time = dynamicTs
    // Both bounds are inclusive. Outside the window nothing is drawn, but the effect keeps
    // scheduling refreshes.
    if (startTS <= time && time <= endTS) {
        Box(
            modifier = Modifier
                .padding(horizontal = 20.dp)
                .fillMaxWidth()
                .background(
                    color = sketcharARBlueColor.copy(alpha = 0.10f),
                    shape = RoundedCornerShape(18.dp)
                )
                .padding(horizontal = 15.dp)
                .height(48.dp),
            contentAlignment = Alignment.TopStart
        ) {
            Text(
                text = stringResource(R.string.challenge_preview_timer)
                    .replace("{{time}}", niceStr),
                modifier = Modifier.align(Alignment.Center),
                style = textP4medium.copy(sketcharARBlueColor),
                textAlign = TextAlign.Center
            )
        }
    }
}

fun getNextRelativeTimeChange(
    now: Long,
    target: Long
): Long {
    val diff = target - now

    // Each branch returns the remainder past the whole units plus one second, so the next wake
    // lands just after the unit count drops. An exact multiple gives one second.
    return when {
        diff >= DateUtils.WEEK_IN_MILLIS -> {
            // Example: diff = 8 days 5 hours gives days = 8, so the delay is 5 hours plus 1
            // second.
            val days = diff / DateUtils.DAY_IN_MILLIS
            diff - days * DateUtils.DAY_IN_MILLIS + 1000 // update daily
        }
        diff >= DateUtils.DAY_IN_MILLIS -> {
            val hours = diff / DateUtils.HOUR_IN_MILLIS
            diff - hours * DateUtils.HOUR_IN_MILLIS + 1000 // update hourly
        }
        // Example: diff = 2h 30m 20s gives minutes = 150, so (150m 20s) - 150m + 1s = 21s.
        diff >= DateUtils.HOUR_IN_MILLIS -> {
            val minutes = diff / DateUtils.MINUTE_IN_MILLIS
            diff - minutes * DateUtils.MINUTE_IN_MILLIS + 1000 // update minute
        }
        // Negative diffs after the end also land here, giving a steady one-second refresh.
        diff < DateUtils.MINUTE_IN_MILLIS -> {
            1000 // update every second for less than a minute
        }
        else -> {
            // Covers one minute up to under an hour. Example: diff = 5m 10s gives 10s + 1s = 11s.
            val minutes = diff / DateUtils.MINUTE_IN_MILLIS
            diff - minutes * DateUtils.MINUTE_IN_MILLIS + 1000
        }
    }.coerceAtLeast(1000)
}
