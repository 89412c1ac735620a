/*
 * Renders an onboarding notifications screen: a background image with a back button and title over
 * it, a scrollable block of three switch rows, and a continue button at the bottom. Each row
 * writes its switch position into a MutableState owned by the caller, who reads the choices from
 * those states. One subtitleVisible flag is shared by all three rows. After layout, if the rows
 * overflow their area, the flag is cleared and the rows recompose without subtitles and with wider
 * spacing.
 */
package gartevo.sketchar.onboarding.ui.notifications

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.onboarding.ui.shared.ContinueButton
import gartevo.sketchar.ui.noGlitchClickable
import gartevo.sketchar.ui.textP2mediumSemibold
import gartevo.sketchar.ui.textP4medium
import gartevo.sketchar.ui.textP5mediumGray
import gartevo.sketchar.ui.sharedcomposables.ImageLoader
import gartevo.sketchar.ui.sharedcomposables.ViewSwitch

/**
 * One row of title, optional subtitle and a switch on the right; subtitleVisible decides whether
 * the subtitle Text exists at all.
 */
@Composable
private fun NotificationsLine(
    checkState: MutableState<Boolean>,
    subtitleVisible: MutableState<Boolean>,
    modifier: Modifier,
    titleRes: Int,
    subtitleRes: Int
) {
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        Row(verticalAlignment = Alignment.Top) {
            // Weight 1f gives the texts whatever width the switch leaves, and their 60dp end
            // padding keeps them clear of it.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    stringResource(id = titleRes),
                    modifier = Modifier.padding(start = 20.dp, top = 0.dp, end = 60.dp),
                    style = textP4medium
                )
                // Reading subtitleVisible.value here makes the row recompose when the page clears
                // the flag, which removes the subtitle.
                if (subtitleVisible.value) {
                    Text(
                        stringResource(id = subtitleRes),
                        modifier = Modifier.padding(start = 20.dp, top = 0.dp, end = 60.dp),
                        style = textP5mediumGray
                    )
                }
            }
            // The switch reports each change through the lambda, which stores it in checkState for
            // the page's caller.
            ViewSwitch(
                true,
                { check -> checkState.value = check },
                modifier = Modifier.padding(
                    start = 0.dp,
                    top = if (subtitleVisible.value) 18.dp else 0.dp,
                    end = 20.dp,
                    bottom = 0.dp
                )
            )
        }
    }
}

/**
 * Lays out the screen and hands the three caller-owned states to the rows; onBackClick fires from
 * the back row and onContinueClick from the button.
 */
@Composable
fun NotificationsPage(
    check1State: MutableState<Boolean>,
    check2State: MutableState<Boolean>,
    check3State: MutableState<Boolean>,
    onBackClick: () -> Unit,
    onContinueClick: () -> Unit
) {
    Box(modifier = Modifier.fillMaxSize()) {
        Column(modifier = Modifier.fillMaxSize()) {
            Box {
                // The background takes half the available height, scaled to fill it, and the
                // following Column is drawn over it because both share one Box.
                ImageLoader(
                    R.drawable.onboarding_notificationv3_bg,
                    Modifier.fillMaxHeight(0.5f),
                    scale = ContentScale.FillHeight
                )
                Column() {
                    // The 52dp top padding places the back control; the 42dp-tall row, including
                    // the icon's 12dp start padding, is the area that calls onBackClick.
                    Row(
                        modifier = Modifier
                            .padding(top = 52.dp)
                            .height(42.dp)
                            .noGlitchClickable(onBackClick),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Image(
                            painter = painterResource(id = R.drawable.back_button_gray5),
                            contentDescription = "",
                            modifier = Modifier
                                .padding(start = 12.dp)
                        )
                    }

                    Text(
                        stringResource(id = R.string.onboarding_notificationsv2_title),
                        modifier = Modifier.padding(start = 20.dp, top = 12.dp, end = 20.dp),
                        style = textP2mediumSemibold
                    )
                }
            }
            // Both are remembered, so the scroll position and a cleared subtitle flag survive
            // recomposition; nothing here sets the flag back to true.
            val scrollState = rememberScrollState()
            val subtitleVisible = remember { mutableStateOf(true) }
            // Weight 1f gives the rows the height left between the header and the continue button;
            // when their content is taller, the scroll state can move forward and the subtitles
            // are hidden.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .verticalScroll(scrollState)
                    .onGloballyPositioned {
                        // Hide subtitles when the lines don't fit without scrolling
                        if (scrollState.canScrollForward) subtitleVisible.value = false
                    },
            ) {
                Spacer(Modifier.weight(1f))
                NotificationsLine(
                    check1State,
                    subtitleVisible,
                    Modifier,
                    R.string.onboarding_notifications_switch1title,
                    R.string.onboarding_notifications_switch1subtitle
                )
                // Spacing above this row goes from 12dp to 24dp once subtitles are hidden.
                NotificationsLine(
                    check2State,
                    subtitleVisible,
                    modifier = Modifier.padding(
                        top = if (subtitleVisible.value) 12.dp else 24.dp
                    ),
                    R.string.onboarding_notifications_switch2title,
                    R.string.onboarding_notifications_switch2subtitle
                )
                // The last row also gets a matching bottom gap, 12dp or 24dp, before the button
                // area.
                NotificationsLine(
                    check3State, subtitleVisible, modifier = Modifier.padding(
                        top = if (subtitleVisible.value) 12.dp else 24.dp,
                        bottom = if (subtitleVisible.value) 12.dp else 24.dp,
                    ),
                    R.string.onboarding_notifications_switch3title,
                    R.string.onboarding_notifications_switch3subtitle
                )
            }

            // Sits below the weighted column and keeps its own height, so only the scroll area
            // shrinks on short screens.
            Box(
                modifier = Modifier.padding(
                    start = 12.dp,
                    top = 0.dp,
                    end = 20.dp,
                    bottom = 20.dp
                ), contentAlignment = Alignment.BottomCenter
            ) {
                ContinueButton(
                    R.string.next_button_title,
                    Modifier.height(64.dp)
                ) {
                    // No state is passed here; the caller reads check1State through check3State
                    // itself.
                    onContinueClick()
                }
            }
        }
    }
}

/**
 * The spec works out to about 393 by 465 dp (1080 and 1280 px divided by 440/160 = 2.75), a short
 * screen where the rows have less room than on the default device.
 */
@Preview(device = "spec:width=1080px,height=1280px,dpi=440")
@Composable
fun NotificationsPagePreview() {
    // The states start false and the callbacks do nothing, so toggling a switch changes only this
    // preview's local state.
    Box() {
        val check1State = remember {
            mutableStateOf(false)
        }
        val check2State = remember {
            mutableStateOf(false)
        }
        val check3State = remember {
            mutableStateOf(false)
        }
        NotificationsPage(check1State, check2State, check3State, {}, {})
    }
}

/**
 * Same content as the first preview, shown on the default preview device.
 */
@Preview()
@Composable
fun NotificationsPagePreview2() {
    Box() {
        val check1State = remember {
            mutableStateOf(false)
        }
        val check2State = remember {
            mutableStateOf(false)
        }
        val check3State = remember {
            mutableStateOf(false)
        }
        NotificationsPage(check1State, check2State, check3State, {}, {})
    }
}
