/*
 * Shows a banner with the time left until a challenge ends, only while the current time is between
 * its start and end. A tick timestamp drives the whole cycle. Each tick recomputes the relative
 * end text and how long until that text next changes. The effect then sleeps that long and writes
 * a new tick, which recomposes and repeats. Before the start, the sleep is capped so the banner
 * appears on time.
 */
package gartevo.sketchar.collab.main.ui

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
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay
import gartevo.sketchar.R
import gartevo.sketchar.collab.main.CollabState
import gartevo.sketchar.shared.ui.sketcharARBlueColor
import gartevo.sketchar.ui.textP4medium
import gartevo.sketchar.view.DebugLog

@Composable
fun ChallengeTimerBanner(
    state: CollabState
) {
    // Contest dates are stored in seconds and are converted to milliseconds for DateUtils and the
    // tick comparison.
    val startMs = state.startDate * 1000
    val endMs = state.endDate * 1000
    // Writing this value re-runs the calculation below and the visibility check.
    val tick = remember { mutableStateOf(System.currentTimeMillis()) }

    val (endRelative, delay) = remember(tick.value, startMs, endMs) {
        val now = tick.value
        val endRelativeLocal = DateUtils.getRelativeTimeSpanString(
            endMs, now, DateUtils.SECOND_IN_MILLIS, DateUtils.FORMAT_ABBREV_RELATIVE
        ).toString().lowercase()
        val delayLocal = getNextRelativeTimeChange(
            now = now,
            target = endMs
        ).let { if (now < startMs) minOf(it, startMs - now) else it }
        DebugLog.d("datetimee", "next nice str $endRelativeLocal $delayLocal")
        endRelativeLocal to delayLocal
    }
    // Keyed on both values, so a new text or delay cancels the pending wait and starts a fresh
    // one.
    LaunchedEffect(endRelative, delay) {
        if (delay > 0) {
            DebugLog.d("datetimee", "before delay $delay")
            delay(delay)
            DebugLog.d("datetimee", "new ts")
            tick.value = System.currentTimeMillis()
        }
    }
    if (tick.value in startMs..endMs) {
        Box(
            modifier = Modifier
                .padding(horizontal = 20.dp)
                .fillMaxWidth()
                .background(
                    color = sketcharARBlueColor.copy(alpha = 0.1f),
                    shape = RoundedCornerShape(18.dp)
                )
                .padding(horizontal = 15.dp)
                .height(48.dp),
            contentAlignment = Alignment.TopStart
        ) {
            Text(
                modifier = Modifier.align(Alignment.Center),
                text = stringResource(id = R.string.challenge_preview_timer).replace(
                    "{{time}}",
                    endRelative
                ),
                style = textP4medium.copy(
                    color = sketcharARBlueColor
                ),
                textAlign = TextAlign.Center
            )
        }
    }
}

// Milliseconds until the relative time text for target is expected to change, at least one second.
fun getNextRelativeTimeChange(
    now: Long, target: Long
): Long {
    val diff = target - now

    // Chooses the unit the text is assumed to change by: days for a week or more, hours for a day
    // or more, minutes below a day; under a minute it polls every second.
    val step = when {
        diff >= DateUtils.WEEK_IN_MILLIS -> DateUtils.DAY_IN_MILLIS
        diff >= DateUtils.DAY_IN_MILLIS -> DateUtils.HOUR_IN_MILLIS
        diff >= DateUtils.HOUR_IN_MILLIS -> DateUtils.MINUTE_IN_MILLIS
        diff >= DateUtils.MINUTE_IN_MILLIS -> DateUtils.MINUTE_IN_MILLIS
        else -> return 1000L
    }

    // Rounds diff down to whole steps; the added second moves the next tick just past that
    // boundary.
    val relativeChunk = diff / step
    val nextRelativeTimeStep = relativeChunk * step
    // For diff 5,430,000 with a one-minute step: chunk 90, next 5,400,000, delay 31,000.
    val delay = (diff - nextRelativeTimeStep + 1000).coerceAtLeast(1000L)
    return delay
}
