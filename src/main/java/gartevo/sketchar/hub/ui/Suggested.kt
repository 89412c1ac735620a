/*
 * Renders a fixed-size suggested-lesson card whose layout is driven by the numeric state field of
 * a SuggestedLessonState held in a Compose State. A state of 2 locks the image, centres the
 * countdown, hides the start popup and switches the button to the unlock label. A state of 1 shows
 * the countdown beside the top badge, and any other value shows no countdown. The private Timer
 * runs a coroutine while it is composed, rebuilds the remaining time from ts every second and
 * calls timerEnded once the deadline has passed.
 */
package gartevo.sketchar.hub.ui

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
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
import gartevo.sketchar.base.StartMode as PopupMessageType
import gartevo.sketchar.shared.ui.ClickArea
import gartevo.sketchar.growthplan.ui.StepPopup
import gartevo.sketchar.ui.noGlitchClickable
import gartevo.sketchar.ui.extension.shadowRoundRect
import gartevo.sketchar.ui.sharedcomposables.ImageLoader
import gartevo.sketchar.ui.sketcharARBlueColor
import gartevo.sketchar.ui.textP4mediumWhite
import gartevo.sketchar.ui.textP6medium
import gartevo.sketchar.view.L

/**
 * Every branch reads state.value, so replacing the held SuggestedLessonState recomposes the card.
 * timerEnded goes to whichever Timer is shown, and onClick goes to ClickArea.
 */
@Composable
fun SuggestedLessonBlock(
    state: State<SuggestedLessonState>, timerEnded: () -> Unit, onClick: () -> Unit
) {
    Box(
        modifier = Modifier
            .width(320.dp)
            .height(289.dp)
            .clip(RoundedCornerShape(24.dp))
            .shadowRoundRect(Color(0x10000000), 0.dp, 4.dp, 24.dp, 4.dp)
            .background(Color(0xFFFFFFFF), RoundedCornerShape(24.dp)),
        contentAlignment = Alignment.TopStart,
    ) {
        // Crossfade animates between the two ImageLoader calls when state moves to or from 2. Both
        // calls load the same imageurl and differ only in purchaseLock.
        Crossfade(targetState = state.value.state, label = "") {
            when (it) {
                2 -> ImageLoader(
                    url = state.value.imageurl,
                    modifier = Modifier.fillMaxWidth(),
                    onSuccess = {
                    },
                    contentScale = ContentScale.Crop,
                    purchaseLock = true,
                )

                else -> ImageLoader(
                    url = state.value.imageurl,
                    modifier = Modifier.fillMaxWidth(),
                    onSuccess = {
                    },
                    contentScale = ContentScale.Crop,
                    purchaseLock = false
                )
            }
        }
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {

            Text(
                text = stringResource(R.string.hub_draw_today),
                modifier = Modifier
                    .padding(9.dp)
                    .background(Color(0xFFFFCC00), RoundedCornerShape(20.dp))
                    .padding(horizontal = 10.dp, vertical = 8.dp),
                style = textP6medium
            )
            // In state 1 the countdown sits at the end of the top row, opposite the badge.
            if (state.value.state == 1) {
                Timer(state, timerEnded, {}, modifier = Modifier)
            }
        }
        // In state 2 the countdown is aligned to the centre of the card instead, over the locked
        // image.
        if (state.value.state == 2) {
            Timer(state, timerEnded, {}, modifier = Modifier.align(Alignment.Center))
        }
        // The label is keyed on state, so it is recomputed only when state changes. A state of 2
        // gives the unlock label, and any other value gives the regular button label.
        val textbutton = remember(state.value.state) {
            when (state.value.state) {
                2 -> R.string.hub_suggested_lesson_purchase_unlock
                else -> R.string.hub_suggested_lesson_button
            }
        }
        Text(
            text = stringResource(textbutton),
            modifier = Modifier
                .padding(bottom = 25.dp)
                .widthIn(min = 138.dp)
                .height(45.dp)
                .background(sketcharARBlueColor, RoundedCornerShape(20.dp))
                .padding(top = 16.dp)
                .padding(horizontal = 12.dp)
                .align(Alignment.BottomCenter),
            style = textP4mediumWhite,
            textAlign = TextAlign.Center,
        )
        // The start popup is placed 90dp above the bottom, above the button, and is left out in
        // the locked state.
        if (state.value.state != 2) {
            L.d("recompositt", "StepPopup")
            StepPopup(
                PopupMessageType.START, sketcharARBlueColor, modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = 90.dp)
            )
        }
        // Box stacks its children in call order, so ClickArea is added last and lies above the
        // image, texts and popup.
        ClickArea(onClick)
    }
}

/**
 * The preview shows the countdown layout (state 1) with a fixed ts and no-op callbacks.
 */
@Preview(device = "spec:width=780px,height=2340px,dpi=440", locale = "ru")
@Composable
fun SuggestedLessonPreview() {
    SuggestedLessonBlock(state =
    remember {
        mutableStateOf(
            SuggestedLessonState(
                state = 1, ts = 1724844697
            )
        )
    },
        {},
        {}
    )
}

/**
 * Formats the time left until state.value.ts as HH:MM:SS and inserts it into a string resource
 * chosen by state. It renders nothing for states other than 1 and 2.
 */
@Composable
private fun Timer(
    state: State<SuggestedLessonState>, timerEnded: () -> Unit, onClick: () -> Unit,
    modifier: Modifier
) {
    // The text starts as an empty string, so no time shows until the first tick. produceState has
    // no keys, so the loop is not restarted when state changes, but it reads ts again on each
    // pass. The coroutine is cancelled when Timer leaves composition.
    val text = produceState(initialValue = "") {
        while (true) {
            // ts is compared with epoch milliseconds, and one extra second is subtracted. For
            // example, a diff of 3,725,000 ms gives hours 1, minutes 62−60=2 and seconds
            // 3725−62×60=5, which is shown as 01:02:05.
            val diff = state.value.ts - System.currentTimeMillis() - 1000
            if (diff > 0) {
                val hours = TimeUnit.MILLISECONDS.toHours(diff)
                val minutes = TimeUnit.MILLISECONDS.toMinutes(diff) - hours * 60
                val seconds = TimeUnit.MILLISECONDS.toSeconds(diff) - TimeUnit.MILLISECONDS.toMinutes(diff) * 60
                value = String.format("%02d:%02d:%02d", hours, minutes, seconds)
                delay(1000)
            } else {
                // After the deadline the text keeps its last value. timerEnded is then called once
                // a second until Timer is no longer composed or ts moves later.
                timerEnded()
                delay(1000)
            }
        }
    }
    when (state.value.state) {
        1 -> {
            // The pattern is non-greedy, so each bracketed segment of the template is replaced
            // separately with the countdown text.
            val pattern = Regex("\\[(.*?)\\]")
            val template = stringResource(R.string.hub_suggested_lesson_timer)
            val replace: String = pattern.replace(template, text.value)
            Text(
                text = replace,
                modifier = Modifier
                    .padding(9.dp)
                    .background(Color(0x0A000000), RoundedCornerShape(20.dp))
                    .padding(horizontal = 12.dp, vertical = 8.dp)
                    .then(modifier)
                    .noGlitchClickable(onClick),
                style = textP6medium,
                textAlign = TextAlign.End
            )
        }

        // The locked variant has no tinted pill, and the caller's centring modifier applies.
        2 -> {
            val pattern = Regex("\\[(.*?)\\]")
            val template = stringResource(R.string.hub_suggested_lesson_timer2)
            val replace: String = pattern.replace(template, text.value)
            Text(
                text = replace,
                modifier = Modifier
                    .padding(9.dp)
                    .then(modifier)
                    .noGlitchClickable(onClick),
                style = textP6medium
            )
        }
    }
}
