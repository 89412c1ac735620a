/*
 * Draws a contest's countdown row and its animated title. TimerItem keeps a reference time in
 * milliseconds in Compose state and builds a lowercase relative phrase from that time and the end
 * time. A LaunchedEffect waits the computed interval and then stores a fresh time. That new value
 * rekeys both the cached phrase and the effect, so the text keeps refreshing while the item stays
 * composed. TimerAndTitleContent only reads that state, to decide whether the timer row is drawn
 * and in which color.
 */
package gartevo.sketchar.onecontest.ui

import android.text.format.DateUtils
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.animation.AnimatedVisibilityScope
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
import java.util.Locale
import kotlinx.coroutines.delay
import gartevo.sketchar.R
import gartevo.sketchar.base.logDebug
import gartevo.sketchar.navigation.content.NavContentColors
import gartevo.sketchar.navigation.content.NavContentLocals
import gartevo.sketchar.onecollab.ui.getRelativeTimeUpdateInterval
import gartevo.sketchar.shared.ui.AnimatedTitle
import gartevo.sketchar.shared.ui.Text
import gartevo.sketchar.shared.ui.captionTextStyle
import gartevo.sketchar.shared.ui.extension.sharedBoundsWithKey
import gartevo.sketchar.shared.ui.extension.textBoundsTransform
import gartevo.sketchar.shared.ui.textYaHudozhnikThemed

@Composable
fun SharedTransitionScope.TimerItem(name: String, endTimeInSeconds: Long, contestId: Long, scope: AnimatedVisibilityScope) {
    Column(modifier = Modifier.fillMaxWidth()) {
        // Reference time in milliseconds, refreshed after each update interval; the relative string
        // is rebuilt only when this value or the end time changes.
        val previewState = remember { mutableStateOf(System.currentTimeMillis()) }
        // The end time arrives in seconds and is converted to milliseconds for DateUtils and the
        // comparisons below, so 90 becomes 90,000.
        val endTimeInDate = endTimeInSeconds * 1000
        val niceDateStrAndDelta = remember(previewState.value, endTimeInDate) {
            // The phrase has one-second granularity and the abbreviated relative form, and it is
            // lowercased with Locale.ROOT so the casing does not depend on the device locale.
            val value = DateUtils.getRelativeTimeSpanString(
                endTimeInDate,
                previewState.value,
                DateUtils.SECOND_IN_MILLIS,
                DateUtils.FORMAT_ABBREV_RELATIVE
            ).toString().lowercase(Locale.ROOT)
            // The delay before the next refresh is paired with the phrase, so both come from the
            // same reference time.
            val updateInterval = getRelativeTimeUpdateInterval(previewState.value, endTimeInDate)
            logDebug("datetimee", "next nice str $value $updateInterval")
            Pair(value, updateInterval)
        }
        // Writing previewState after the delay changes this effect's key, so Compose cancels it
        // and starts a new one, which forms the refresh loop. A changed end time also cancels a
        // pending delay.
        LaunchedEffect(previewState.value, endTimeInDate) {
            delay(niceDateStrAndDelta.second)
            previewState.value = System.currentTimeMillis()
        }
        // The explicit black color means the white flag and the default color parameter have no
        // effect on this call.
        TimerAndTitleContent(
            previewState,
            endTimeInDate,
            niceDateStrAndDelta.first,
            name,
            false,
            contestId,
            scope,
            NavContentColors.black
        )
        // Fixed 75dp gap below the title.
        Spacer(modifier = Modifier.size(75.dp))
    }
}

/**
 * The timer row needs a reference time of at least 1 that is not past the end; otherwise only the
 * title is drawn.
 */
@Composable
fun SharedTransitionScope.TimerAndTitleContent(
    currentTime: MutableState<Long>,
    endTimeInDate: Long,
    niceDateStr: String,
    name: String,
    white: Boolean,
    contestId: Long,
    scope: AnimatedVisibilityScope,
    color: Color = if (white) NavContentColors.white else NavContentLocals.currentNavLocal.textColor
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        Spacer(modifier = Modifier.size(12.dp))
        // The timer is shown only while the contest has not ended yet
        if (currentTime.value >= 1 && currentTime.value <= endTimeInDate) {
            // The guard above keeps this value zero or positive.
            val timeLeft = endTimeInDate - currentTime.value
            // Less than a day left: highlight the timer
            val timerColor = if (timeLeft < 24 * 60 * 60 * 1000) {
                NavContentColors.timerWarning
            } else {
                NavContentColors.black.copy(alpha = 0.5f)
            }
            // The key includes the contest id, so only the row for the same contest on another
            // screen is matched for the shared-bounds animation.
            Row(
                modifier = Modifier.sharedBoundsWithKey(
                    key = "contest_timer/${contestId}",
                    scope = this@TimerAndTitleContent,
                    animatedVisibilityScope = scope,
                ),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    modifier = Modifier.size(10.dp),
                    tint = timerColor,
                    painter = painterResource(R.drawable.timer),
                    contentDescription = ""
                )
                Spacer(modifier = Modifier.size((3 * 2).dp))
                // The {{time}} placeholder in the string resource is replaced with the relative
                // phrase, kept to one line.
                Text(
                    text = stringResource(
                        R.string.challenge_preview_timer
                    ).replace("{{time}}", niceDateStr),
                    maxLines = 1,
                    modifier = Modifier.padding(top = 2.dp),
                    style = captionTextStyle.copy(
                        color = timerColor,
                        fontSize = 10.sp
                    )
                )
            }
            // This spacer is drawn only together with the timer row.
            Spacer(modifier = Modifier.size((3 * 2).dp))
        }
        // The title is drawn whether or not the timer row is shown.
        AnimatedTitle(
            mainTitle = name,
            remained = contestId,
            titleTextStyle = textYaHudozhnikThemed.copy(
                color = color,
                fontSize = 21.sp,
                lineHeight = 25.sp
            ),
            modifier = Modifier.fillMaxWidth(),
            scope = scope,
            enterExit = textBoundsTransform,
            naming = O1.c.a_2.b(O1.c.a)
        )
    }
}
