/*
 * Holds the shared colors, text styles and small composables for the wall settings panel, along
 * with SettingsPanel, which puts the cards together. SettingsPanel never changes state itself.
 * Each tap, drag or card edit sends a changed copy of WallSettingsState through onStateChange, and
 * the caller must pass that copy back in before anything visibly updates. SettingsSlider works the
 * same way: it draws the value it is given and reports new values through onValueChange.
 * CardContainer and PanelContainer supply the shared rounded, translucent card look.
 */
package gartevo.sketchar.draw.compose.settings

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.spring
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.foundation.gestures.drag
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import java.util.Locale

import kotlin.math.max
import kotlin.math.min

import gartevo.sketchar.R
import gartevo.sketchar.shared.ui.getAtypText
import gartevo.sketchar.shared.ui.getAtypTextSemibold

/*
 * Shared styles, colors and composable primitives for all settings cards
 * and the settings panel.
 */

// ── Colors ──────────────────────────────────────────────────────
// Translucent dark backgrounds
private val panelBackground = Color(0x662A2A2A)
/**
 * Card fill shared by ResetButton, CardContainer and PanelContainer. panelBackground is used only
 * for the outer SettingsPanel box.
 */
private val cardBackground  = Color(0x664A4A4A)
/**
 * Colour of the unfilled slider track, drawn under the coloured fill.
 */
private val trackInactive   = Color(0xFF8E8E8E)

/**
 * Both text colours are ARGB values. The label is white at alpha 0xCC, so it looks dimmer than the
 * fully opaque value text.
 */
private val labelColor = Color(0xCCFFFFFF)
private val valueColor  = Color(0xFFFFFFFF)

/**
 * Colours for the filled part of SettingsSlider's track, supplied through its color argument.
 */
val sliderTrackWhite = Color(0xFFFFFFFF)
val sliderTrackPink  = Color(0xFFFF5C9C)
val sliderTrackMint  = Color(0xFF4CE3B5)
val sliderTrackBlue  = Color(0xFF4D7CFF)
val sliderTrackRed   = Color(0xFFFF3B30)
val sliderTrackGreen = Color(0xFF34D759)

// ── Text styles ─────────────────────────────────────────────────
val labelStyle = TextStyle(
    color         = labelColor,
    fontSize      = 10.sp,
    fontFamily    = getAtypTextSemibold(),
    letterSpacing = 0.8.sp,
    lineHeight    = 12.sp
)
/**
 * Style of the right-hand value text in LabelValueRow.
 */
val valueStyle = TextStyle(
    color      = valueColor,
    fontSize   = 11.sp,
    fontFamily = getAtypText(),
    lineHeight = 14.sp
)
val toggleStyle = TextStyle(
    color      = Color.White,
    fontSize   = 11.sp,
    fontFamily = getAtypText(),
    lineHeight = 14.sp
)
/**
 * Centred style used only by ResetButton's label.
 */
private val resetStyle = TextStyle(
    color         = Color(0xCCFFFFFF),
    fontSize      = 13.sp,
    fontFamily    = getAtypTextSemibold(),
    letterSpacing = 1.sp,
    textAlign     = TextAlign.Center,
    lineHeight    = 16.sp
)

// ── Composable primitives ───────────────────────────────────
@Composable
fun ResetButton(onClick: () -> Unit) {
    // The clip comes before background so the fill gets rounded corners. The clickable comes
    // before padding, so the padded area also responds to taps.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .background(cardBackground)
            .clickable(onClick = onClick)
            .padding(vertical = 14.dp),
        contentAlignment = Alignment.Center
    ) {
        // uppercase() with no argument follows the device's default locale.
        Text(
            text = stringResource(R.string.move_tool_reset).uppercase(),
            style = resetStyle
        )
    }
}

/**
 * Wraps content in a rounded, card-coloured column with fixed inner padding. Any modifier passed
 * in is applied before the clip.
 */
@Composable
fun CardContainer(modifier: Modifier = Modifier, content: @Composable ColumnScope.() -> Unit) {
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(8.dp))
            .background(cardBackground)
            .padding(horizontal = 12.dp, vertical = 10.dp)
    ) {
        content()
    }
}

/**
 * Uses the same modifier chain as CardContainer. SettingsPanel uses it for the half-width cards
 * inside its two Rows.
 */
@Composable
fun PanelContainer(modifier: Modifier = Modifier, content: @Composable ColumnScope.() -> Unit) {
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(8.dp))
            .background(cardBackground)
            .padding(horizontal = 12.dp, vertical = 10.dp)
    ) {
        content()
    }
}

@Composable
fun SettingsPanel(
    state: WallSettingsState,
    onStateChange: (WallSettingsState) -> Unit,
    onReset: () -> Unit,
    onReplace: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The gesture lambda and click callbacks read currentState, so they always copy the newest
    // state rather than the one captured at first composition.
    val currentState by rememberUpdatedState(state)
    Box(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(panelBackground)
            .animateContentSize(spring(stiffness = 400f))
            .pointerInput(state.expanded) {
                // Each drag event is judged only by its sign. For example, with expanded false a
                // dragAmount of -5 gives shouldExpand true, and onStateChange receives a copy with
                // expanded = true. Because of the check below, further events in the same
                // direction send nothing.
                detectVerticalDragGestures { change, dragAmount ->
                    change.consume()
                    // Swiping up expands the panel, swiping down collapses it
                    val shouldExpand = dragAmount < 0f
                    if (shouldExpand != currentState.expanded) {
                        onStateChange(currentState.copy(expanded = shouldExpand))
                    }
                }
            }
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(6.dp),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 8.dp)
                .padding(top = 6.dp, bottom = 8.dp)
        ) {
            // A tap on this row flips expanded. onReplace is passed on unchanged to
            // ReplaceAndExpandContent.
            SelectableRow(
                selected = state.expanded,
                onClick = { onStateChange(currentState.copy(expanded = !currentState.expanded)) },
                onConfirm = onReplace
            )
            // The opacity card is always shown. The cards below it appear only while expanded, and
            // animateContentSize springs the panel's height between the two layouts.
            CardContainer(Modifier.fillMaxWidth()) { OpacitySliderContent(modifier = Modifier.fillMaxWidth(), state = currentState, onStateChange = onStateChange) }
            if (state.expanded) {
                CardContainer(Modifier.fillMaxWidth()) { PushPullCardContent(modifier = Modifier.fillMaxWidth(), state = currentState, onStateChange = onStateChange) }
                // With weight(1f) on each container, the two cards split the row width equally
                // after the 6dp gap.
                Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                    PanelContainer(Modifier.weight(1f)) { XRotationCardContent(modifier = Modifier.fillMaxWidth(), state = currentState, onStateChange = onStateChange) }
                    PanelContainer(Modifier.weight(1f)) { YRotationCardContent(modifier = Modifier.fillMaxWidth(), state = currentState, onStateChange = onStateChange) }
                }
                Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                    PanelContainer(Modifier.weight(1f)) { HWrapCardContent(modifier = Modifier.fillMaxWidth(), state = currentState, onStateChange = onStateChange) }
                    PanelContainer(Modifier.weight(1f)) { VWrapCardContent(modifier = Modifier.fillMaxWidth(), state = currentState, onStateChange = onStateChange) }
                }
                // The reset action is only reachable in the expanded layout.
                ResetButton(onReset)
            }
        }
    }
}

/**
 * A null indication means no ripple. The remembered interaction source keeps one instance across
 * recompositions.
 */
@Composable
fun SelectableRow(selected: Boolean, onClick: () -> Unit, onConfirm: () -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 4.dp)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onClick
            ),
        contentAlignment = Alignment.Center
    ) {
        ReplaceAndExpandContent(onConfirm, selected)
    }
}

/**
 * A slider drawn from value and range alone, with no state of its own. The caller must feed each
 * reported value back in as value, or the thumb will not move.
 */
@Composable
fun SettingsSlider(
    value: Float,
    onValueChange: (Float) -> Unit,
    color: Color,
    range: ClosedFloatingPointRange<Float>
) {
    val thumbWidth = 28.dp
    val thumbHeight = 18.dp
    val trackHeight = 8.dp
    // Worked example: range -1..1 with value 0.5 gives span 2 and fraction 0.75. Values outside
    // the range are clamped to 0 or 1.
    val span = range.endInclusive - range.start
    val fraction = ((value - range.start) / span).coerceIn(0f, 1f)
    // Ranges reaching below zero fill the track from the zero point
    val centered = range.start < 0f
    // For -1..1, zeroFraction is 1/2 = 0.5. For ranges starting at or above zero, the fill starts
    // at the left edge.
    val zeroFraction = if (centered) -range.start / span else 0f

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(thumbHeight)
            .pointerInput(range) {
                // The touch x is mapped onto the thumb's travel, the width minus the thumb, with
                // the thumb centred under the finger.
                val halfThumbPx = thumbWidth.toPx() / 2
                // Example with a 200px box and a 20px half-thumb: x = 20 maps to 0, x = 100 to 0.5
                // and x = 180 to 1. coerceAtLeast(1f) keeps the divisor positive when the box is
                // no wider than the thumb.
                fun travel(x: Float) = ((x - halfThumbPx) / (size.width - 2 * halfThumbPx).coerceAtLeast(1f)).coerceIn(0f, 1f)
                // Runs once per gesture. Reporting a value on the first down makes a plain tap
                // jump the value to the touched point.
                awaitEachGesture {
                    val down = awaitFirstDown()
                    down.consume()
                    // The travel fraction is clamped, so pressing or dragging past either end
                    // pins the value to the range ends.
                    onValueChange(range.start + travel(down.position.x) * span)
                    // Follows only the pointer that started the gesture, reporting a value for
                    // each move until it lifts.
                    drag(down.id) { change ->
                        change.consume()
                        onValueChange(range.start + travel(change.position.x) * span)
                    }
                }
            },
        contentAlignment = Alignment.CenterStart
    ) {
        // The full inactive track is drawn first, so the coloured fill below sits on top of it.
        Box(
            Modifier
                .fillMaxWidth()
                .height(trackHeight)
                .clip(RoundedCornerShape(trackHeight / 2))
                .background(trackInactive)
        )
        // The fill is placed with weights. Centred example: range -1..1 with fraction 0.25 gives
        // fillStart 0.25 and fillEnd 0.5, so the row is a 0.25 spacer, a 0.25 fill and a 0.5
        // spacer. Non-centred example: fraction 0.6 gives a 0.6 fill and a 0.4 spacer.
        Row(Modifier.fillMaxWidth().height(trackHeight)) {
            val fillStart = if (centered) min(zeroFraction, fraction) else 0f
            val fillEnd = if (centered) max(zeroFraction, fraction) else fraction
            // Row weights must stay positive
            if (fillStart > 0f) {
                Spacer(Modifier.weight(fillStart.coerceAtLeast(0.0001f)))
            }
            // When the value sits exactly at zero, fillStart equals fillEnd and the fill shrinks
            // to the 0.0001 minimum weight.
            Box(
                Modifier
                    .weight((fillEnd - fillStart).coerceAtLeast(0.0001f))
                    .height(trackHeight)
                    .clip(RoundedCornerShape(trackHeight / 2))
                    .background(color)
            )
            if (fillEnd < 1f) {
                Spacer(Modifier.weight((1f - fillEnd).coerceAtLeast(0.0001f)))
            }
        }
        // The thumb has a fixed width, and the spacers split the remaining width by fraction and 1
        // - fraction. The thumb's left edge therefore moves from 0 to the width minus the thumb,
        // the same travel that travel() uses to map touches.
        Row(Modifier.fillMaxWidth()) {
            if (fraction > 0f) {
                Spacer(Modifier.weight(fraction.coerceAtLeast(0.0001f)))
            }
            Box(
                Modifier
                    .size(thumbWidth, thumbHeight)
                    .background(Color.White, RoundedCornerShape(thumbHeight / 2))
                    .border(1.dp, Color(0x33000000), RoundedCornerShape(thumbHeight / 2))
            )
            if (fraction < 1f) {
                Spacer(Modifier.weight((1f - fraction).coerceAtLeast(0.0001f)))
            }
        }
    }
}

/**
 * The label takes all the spare width (weight 1f), which pushes the value text to the right edge.
 */
@Composable
fun LabelValueRow(label: String, value: String) {
    Row(
        Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(label, Modifier.weight(1f), style = labelStyle)
        Text(value, style = valueStyle)
    }
}

/**
 * Top alignment lines up a label that wraps onto several lines with the top of the icon. The icon
 * is 28dp square unless iconSize is given.
 */
@Composable
fun IconLabel(text: String, iconRes: Int, iconSize: Dp = 28.dp) {
    Row(
        Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.Top
    ) {
        Text(text, Modifier.weight(1f), style = labelStyle)
        Image(
            painter = painterResource(id = iconRes),
            contentDescription = null, // Decorative icon
            modifier = Modifier.size(iconSize)
        )
    }
}

/**
 * Always prints two decimals, for example 0.456f becomes "0.46". Locale.US keeps a '.' decimal
 * separator whatever the device locale.
 */
fun formatValue(v: Float) = "%.2f".format(Locale.US, v)
