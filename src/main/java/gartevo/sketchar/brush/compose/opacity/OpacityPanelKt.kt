/*
 * Renders a popup that slides up from the bottom for editing brush opacity, with an optional
 * second section for line opacity. OpacityPanel reads visibility, value and linesValue from
 * OpacityPanelState. When linesValue is non-null, the panel grows taller and adds a divider, a
 * second title and a second editor wired to setLinesOpacity. Each OpacityEditor pairs an
 * OpacitySlider with a percentage label and only reports changes through its callback, so the
 * caller must feed new values back through state. A SwipeableState is attached to the outer box,
 * and reaching state 1 triggers onClose.
 */
@file:OptIn(androidx.compose.material.ExperimentalMaterialApi::class)

package gartevo.sketchar.brush.compose.opacity

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Surface
import androidx.compose.material.rememberSwipeableState
import androidx.compose.material.SwipeableState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import kotlin.math.roundToInt
import gartevo.sketchar.R
import gartevo.sketchar.brush.state.OpacityPanelState
import gartevo.sketchar.shared.ui.SketcharColors
import gartevo.sketchar.shared.ui.textP5mediumThemed

/**
 * Heading shared by both sections; the text turns white in dark mode and black otherwise, with 4
 * dp of padding below it.
 */
@Composable
private fun OpacityTitle(
    titleId: Int,
    dark: Boolean,
    modifier: Modifier = Modifier,
) {
    Text(
        text = stringResource(titleId),
        modifier = modifier.padding(bottom = 4.dp),
        color = if (dark) Color.White else Color.Black,
        style = textP5mediumThemed,
    )
}

/**
 * The label multiplies value by 100, so value is expected in 0..1, which OpacitySlider guarantees
 * for values it reports.
 */
@Composable private fun OpacityEditor(
    value: Float,
    setOpacity: (Float) -> Unit,
    dark: Boolean,
    anchor: String,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The anchor string becomes the test tag, so the main slider and the lines slider can be
        // told apart by their distinct resource strings.
        val m = Modifier
            .width(234.dp)
            .height(28.dp)
            .semantics { this.testTag = anchor }
        // Forwards values unchanged; clamping already happened inside OpacitySlider.
        OpacitySlider(value, { setOpacity(it) }, m)

        // The negative offset shifts the 67 dp label 5 dp left, toward the end of the 234 dp
        // slider.
        Surface(
            modifier = Modifier
                .width(67.dp)
                .offset((-5).dp),
            shape = RoundedCornerShape(6.dp),
            color = SketcharColors.labelDarkSecondary,
        ) {
            // The percentage is rounded, not truncated: 0.7 shows "70%" and 0.456 becomes 45.6,
            // which shows "46%".
            Text(
                text = "${(value * 100).roundToInt()}%",
                modifier = Modifier
                    .padding(horizontal = 9.dp, vertical = 4.dp),
                color = if (dark) Color.White else Color.Black,
                textAlign = TextAlign.Center,
                style = textP5mediumThemed,
            )
        }
    }
}

/**
 * Holds no opacity of its own. Both setters only report values, and the sliders move only when the
 * caller updates state.
 */
@Composable
fun OpacityPanel(
    state: OpacityPanelState = OpacityPanelState(true, 0.7f),
    onClose: () -> Unit,
    setOpacity: (Float) -> Unit,
    titleId: Int = R.string.brush_opacity_title,
    dark: Boolean = false,
    modifier: Modifier = Modifier,
    setLinesOpacity: (Float) -> Unit = {},
) {
    // Heights are in dp: 167 without the lines section, or 167 + 63 = 230 with it. The outer box,
    // surface and inner box all use the same height.
    val mBaseHeight = 167
    val mLinesPart  = 63
    val linesValue = state.linesValue
    val height = if (linesValue != null) mBaseHeight + mLinesPart else mBaseHeight
    // Starts at state 0, which is the open panel. The anchors that map drag positions to states
    // come from swipeableY.
    val ss: SwipeableState<Int> = rememberSwipeableState(0)
    // Swipe state reached anchor 1: close the panel
    if (ss.currentValue == 1) {
        // Keyed on ss, so onClose runs once each time the state enters 1, not on every
        // recomposition while it stays there.
        LaunchedEffect(ss) {
            onClose()
        }
    }
    // The lambda receives the content's full height, so the panel enters from entirely below its
    // slot and leaves the same way.
    AnimatedVisibility(
        state.visibility,
        modifier = modifier,
        enter = slideInVertically { it },
        exit = slideOutVertically { it },
    ) {
        // The swipe gesture lives on this outer box, and the popup surface is pinned to its bottom
        // edge.
        Box(Modifier.height(height.dp).swipeableY(ss), contentAlignment = Alignment.BottomCenter) {
            Surface(
                shape = RoundedCornerShape(12.dp),
                border = BorderStroke(1.5.dp, SketcharColors.border),
                modifier = Modifier.height(height.dp),
                color = SketcharColors.backgroundPopup1,
            ) {
                Box(Modifier.height(height.dp), contentAlignment = Alignment.Center) {
                    Column(
                        Modifier.fillMaxHeight(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        // Topbar gets onClose directly, so it can close the panel without any
                        // swipe.
                        Topbar(Modifier.offset((-13).dp, 11.dp), dark, onClose)

                        OpacityTitle(titleId, dark, Modifier.offset(0.dp, (-3).dp))

                        OpacityEditor(
                            state.value, setOpacity, dark,
                            stringResource(R.string.brush_opacity_slider_cd),
                            Modifier.offset(0.dp, 0.dp)
                        )

                        // Inside this block, it is the non-null lines opacity, which feeds the
                        // second editor.
                        linesValue?.let {
                            Divider(
                                modifier = Modifier
                                    .padding(horizontal = 16.dp)
                                    .offset { IntOffset(0, 0) },
                                color = SketcharColors.divider
                            )

                            OpacityTitle(
                                R.string.brush_opacity_title_lines, dark, Modifier.offset(0.dp, (-3).dp)
                            )

                            OpacityEditor(
                                it, setLinesOpacity, dark,
                                stringResource(R.string.brush_opacity_slider_lines_cd),
                                Modifier.padding(top = 8.dp)
                            )
                        }
                    }
                }
            }

        }
    }
}
