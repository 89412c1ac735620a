/*
 * Shows an animated full-screen overlay with a card saying a plan step is locked, placed
 * vertically from state.padding and kept at least 100 dp above the screen bottom. The card
 * measures its own height after layout and stores it in remembered state, which feeds the
 * bottom-edge clamp on the next composition. The texts depend on state.unlocked: when unlocked it
 * shows the plain subtitle and a close label; otherwise it shows the subtitle with the price
 * filled in and an unlock label. A preview renders the visible popup with a blue button.
 */
package gartevo.sketchar.growthplan.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.growthplan.data.StepLockedPopupState
import gartevo.sketchar.ui.grayExtraLite2
import gartevo.sketchar.ui.noGlitchClickable
import gartevo.sketchar.ui.sketcharARBlueColor
import gartevo.sketchar.ui.textP3medium
import gartevo.sketchar.ui.textP4medium
import gartevo.sketchar.ui.textP5mediumGray
import gartevo.sketchar.ui.extension.shadowRoundRect
import gartevo.sketchar.view.L

@Composable
fun StepLockedPopup(
    state: StepLockedPopupState,
    onLockedPopupClick: () -> Unit,
    onStepLockedCloseClick: () -> Unit,
) {

    AnimatedVisibility(
        visible = state.visibility
    ) {
        // The clickable comes before padding in the modifier chain, so the 12 dp side margins
        // still count as overlay taps that call onStepLockedCloseClick.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .noGlitchClickable { onStepLockedCloseClick.invoke() }
                .padding(horizontal = 12.dp),
            contentAlignment = Alignment.TopCenter
        ) {

            L.d("positionY", "possik ${LocalDensity.current}")

            // state.padding is in pixels and is turned into dp here, then 88 dp is added. For
            // example, 600 px at density 3 gives 200 + 88 = 288 dp. It is a var because the clamp
            // below may lower it.
            var popupY = (state.padding / LocalDensity.current.density + 88).dp

            val localDensity = LocalDensity.current
            // Holds the card height in pixels, written from onGloballyPositioned. It starts at 0,
            // so the first composition clamps only on popupY itself. Writing the real height then
            // causes a recomposition that clamps with the true size.
            val popupHeight = remember { mutableStateOf(0) }
            // Example: 540 px at density 3 gives 180 dp.
            val popupHeightDp = (popupHeight.value.toFloat() / localDensity.density).dp

            val screenHeight = LocalConfiguration.current.screenHeightDp.dp

            // Keep the popup above the bottom edge of the screen
            if (popupY + popupHeightDp > screenHeight - 100.dp) {
                // Example: with a screen 800 dp tall, popupY at 600 dp and a card 180 dp tall, 780
                // > 700, so popupY becomes 700 − 180 = 520 dp.
                popupY =
                    (screenHeight - 100.dp) - popupHeightDp
            }

            // The width is capped at 336 dp. The shadow gets the same popupY as the placement
            // offset, so the two move together. The offset only shifts where the card is placed
            // and leaves its measured size unchanged.
            Column (
                modifier = Modifier
                    .widthIn(max = 336.dp)
                    .shadowRoundRect(
                        color = Color(0, 0, 0, 38),
                        offsetX = 0.dp,
                        offsetY = popupY,
                        blurRadius = 24.dp,
                        cornerRadius = 30.dp
                    )
                    .offset { IntOffset(0, popupY.roundToPx()) }
                    .background(grayExtraLite2, shape = RoundedCornerShape(24.dp))
                    .onGloballyPositioned {
                        // This is the laid-out height in pixels, which the offset does not change.
                        // When the same value is written again, the state does not change, so the
                        // measure-and-clamp cycle settles.
                        popupHeight.value = it.size.height
                    },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                Spacer(modifier = Modifier.size(25.dp))

                Text(
                    text = stringResource(R.string.plan_blocked_lesson_title),
                    modifier = Modifier
                        .wrapContentHeight(align = Alignment.CenterVertically),
                    style = textP3medium,
                    textAlign = TextAlign.Center
                )

                Spacer(modifier = Modifier.size(15.dp))

                // When the step is not unlocked, the literal "{price}" placeholder in the resource
                // string is replaced with state.price. The unlocked branch never reads the price.
                Text(
                    text =
                    if (state.unlocked)
                        stringResource(R.string.plan_blocked_lesson_subtitle)
                    else
                        stringResource(R.string.plan_blocked_lesson_subtitle_free)
                            .replace("{price}", state.price),
                    style = textP5mediumGray,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.align(Alignment.CenterHorizontally)
                )

                Spacer(modifier = Modifier.size(20.dp))

                // In both states a tap on this button calls onLockedPopupClick; only the label
                // differs between close and unlock. The button's background uses state.color.
                Text(
                    text =
                    if (state.unlocked)
                        stringResource(R.string.plan_blocked_close)
                    else
                        stringResource(R.string.plan_blocked_unlock),
                    style = textP4medium,
                    textAlign = TextAlign.Center,
                    modifier = Modifier
                        .padding(horizontal = 18.dp, vertical = 0.dp)
                        .background(state.color, RoundedCornerShape(18.dp))
                        .widthIn(min = 336.dp)
                        .height(48.dp)
                        .wrapContentHeight(align = Alignment.CenterVertically)
                        .noGlitchClickable { onLockedPopupClick.invoke() }
                )

                Spacer(modifier = Modifier.size(22.dp))

            }

        }

    }


}


/**
 * Only visibility and color are set, so every other state field takes its default. The trailing
 * lambda supplies onStepLockedCloseClick. The background is an ARGB value.
 */
@Composable
@Preview(widthDp = 400, heightDp = 500, backgroundColor = 0xFFFAFAFA)
fun StepLockedPopupPreview() {
    StepLockedPopup(
        state = StepLockedPopupState(
            visibility = true,
            color = sketcharARBlueColor
        ),
        onLockedPopupClick = { }
    ) {

    }
}
