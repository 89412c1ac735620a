/*
 * Shows a contest's countdown line and title, and redraws the relative "time left" text only at
 * moments when it can change. TimerAndTitle keeps the current clock reading in state and derives
 * from it the abbreviated relative string and the delay until that string next changes. A
 * LaunchedEffect sleeps until the soonest wake point, then stores a fresh reading, which
 * recomputes the string and restarts the effect. TimerAndTitleContent reads the same state to
 * decide whether the timer row shows and whether it turns orange, and animates the title and timer
 * across screens through shared bounds keyed by the contest id.
 */
package gartevo.sketchar.onecontest.ui

import android.text.format.DateUtils
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.delay
import gartevo.sketchar.R
import gartevo.sketchar.base.L
import gartevo.sketchar.onecollab.ui.getNextRelativeTimeChange
import gartevo.sketchar.shared.ui.AdaptiveVertText
import gartevo.sketchar.shared.ui.TextAnimatable
import gartevo.sketchar.ui.textP7medium
import gartevo.sketchar.ui.textYaHudozhnik
import gartevo.sketchar.shared.ui.extension.SharedTransitionModifiers.sharedBoundsWithKey
import gartevo.sketchar.shared.ui.extension.textBoundsTransform

@Composable
fun SharedTransitionScope.TimerAndTitle(name: String, endDate: Long, id: Long, scope: AnimatedContentScope) {
    // endDate is in seconds
    val endTime = endDate * 1000L

    Column(modifier = Modifier
        .fillMaxWidth(1f),
        verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
    ) {
        // Remembered once, so readings written by the effect survive recomposition; the same state
        // object is passed to the content.
        val currentTime = remember { mutableStateOf(System.currentTimeMillis()) }
        // Keyed on the clock reading, so the string is rebuilt only when the effect stores a new
        // one. A 1000 ms resolution makes seconds the smallest unit, and the text is lowercased
        // before it goes into the template.
        val (niceDateStr, nextDateRefresh) = remember(currentTime.value, endTime) {
            var timeString = DateUtils.getRelativeTimeSpanString(endTime, currentTime.value, 1000L, DateUtils.FORMAT_ABBREV_RELATIVE).toString()
            var niceStr = timeString.lowercase()
            val nextDateRefresh = getNextRelativeTimeChange(currentTime.value, endTime)
            L.d("datetimee", "next nice str $niceStr $nextDateRefresh")
            niceStr to nextDateRefresh
        }

        // Wakes at the next change of the relative string, at the last-day mark and just past the
        // end, so the timer and its highlight follow the clock.
        LaunchedEffect(currentTime.value, endTime) {
            val now = currentTime.value
            // After the end no new reading is written, so the loop stops and the content hides the
            // timer row.
            if (now > endTime) return@LaunchedEffect
            // For example, with endTime 100,000,000 ms and now 10,000,000 ms, this gives 3,600,000
            // ms. The effect then wakes an hour later, when the highlight starts, unless the next
            // text change comes sooner.
            val toLastDay = endTime - 86400000L - now
            // The +1 makes the last wake land strictly past the end, so the check above stops the
            // loop.
            var wait = minOf(nextDateRefresh, endTime - now + 1)
            // Once inside the last day this value is zero or less, and it is skipped so the delay
            // does not drop to zero.
            if (toLastDay > 0) wait = minOf(wait, toLastDay)
            delay(wait)
            // The new value changes this effect's key, so the effect is cancelled and relaunched.
            currentTime.value = System.currentTimeMillis()
        }

        TimerAndTitleContent(currentTime, endTime, niceDateStr, name, false, id, scope)
        Spacer(modifier = Modifier.size(75.dp))
    }
}

@Composable
fun SharedTransitionScope.TimerAndTitleContent(
    currentTime: MutableState<Long>, endTime: Long, niceDateStr: String, name: String, isFeatured: Boolean, id: Long, scope: AnimatedContentScope
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(Modifier.size(12.dp))

        // The row shows only while the reading is positive and not past the end.
        if (1L <= currentTime.value && currentTime.value <= endTime) {
            // less than a day left: highlight the timer
            val isToday = (endTime - currentTime.value) < 86400000L
            val timerColor = if (isToday) {Color(0xFFFF8000)} else {Color.Black.copy(alpha = 0.5f)}

            // The id in the key pairs this row with the element that has the same key on the other
            // screen.
            Row(Modifier.sharedBoundsWithKey("contest_timer/$id", this@TimerAndTitleContent, scope),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically) {
                Icon(
                    painter = painterResource(R.drawable.timer), contentDescription = "", modifier = Modifier.size(10.dp),
                    tint = timerColor
                )
                Spacer(Modifier.size(6.dp))
                // The relative string replaces the {{time}} placeholder in the localized template.
                AdaptiveVertText(stringResource(R.string.challenge_preview_timer).replace("{{time}}", niceDateStr),
                    modifier = Modifier.padding(top = 2.dp), maxLines = 1,
                    style = textP7medium.copy(color = timerColor, fontSize = 10.sp)
                )
            }
            Spacer(Modifier.size(6.dp))
        }

        // The title is white only when isFeatured is set, and TimerAndTitle always passes false.
        TextAnimatable(name, id, textYaHudozhnik.copy(fontSize = 21.sp, lineHeight = 25.sp, color = if (isFeatured){Color.White} else {Color.Black}) , modifier = Modifier.fillMaxWidth(), scope, textBoundsTransform,
            resizeMode = SharedTransitionScope.ResizeMode.scaleToBounds())
    }
}
