/*
 * Renders a collapsible wall-settings panel as a stateless Compose UI: WallSettingsPanel reads
 * every value from the WallSettingsState it is given and reports each edit as a whole copy of that
 * state through onStateChange, so the caller must store the new state and recompose for anything
 * to change on screen. A handle row tap or a vertical drag flips isExpanded. Opacity always shows,
 * while push/pull, two rotations, two wraps and a reset button appear only when expanded. Every
 * slider is a CompactSlider, which turns positions from detectHorizontalDragChanges into a value
 * in its range and draws a colored fill plus a thumb placed by weighted spacers.
 */
package gartevo.sketchar.draw.compose.settings

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.spring
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.util.Locale
import kotlin.math.roundToInt
import gartevo.sketchar.R
import gartevo.sketchar.shared.ui.AdaptiveVertText
import gartevo.sketchar.ui.atyp_text
import gartevo.sketchar.shared.ui.atyp_text_semibold

// Panel colors.
private val PanelBackground = Color(0x662A2A2A)
/**
 * Shared fill for SettingCard, SquareCard and ResetButton, so all cards and the reset button
 * match.
 */
private val CardBackground = Color(0x664A4A4A)
/**
 * Drawn across the whole slider track; the active color is painted over part of it.
 */
private val TrackInactive = Color(0xFF8E8E8E)
private val LabelColor = Color(0xCCFFFFFF)
private val ValueColor = Color(0xFFFFFFFF)

// Slider active colors.
private val SliderTrackWhite = Color(0xFFFFFFFF) // Opacity
private val SliderTrackPink = Color(0xFFFF5C9C) // H Wrap
private val SliderTrackMint = Color(0xFF4CE3B5) // V Wrap
private val SliderTrackBlue = Color(0xFF4D7CFF) // Push/Pull
private val SliderTrackRed = Color(0xFFFF3B30) // X Rotation
private val SliderTrackGreen = Color(0xFF34C759) // Y Rotation

/**
 * Used for every setting name, drawn to the left of its value or icon.
 */
private val LabelStyle = TextStyle(
    color = LabelColor,
    fontSize = 10.sp,
    fontFamily = atyp_text_semibold,
    letterSpacing = 0.8.sp,
    lineHeight = 12.sp,
)

/**
 * Used for the numeric readouts, such as the opacity percent and the two-decimal values from
 * formatSigned.
 */
private val ValueStyle = TextStyle(
    color = ValueColor,
    fontSize = 11.sp,
    fontFamily = atyp_text,
    lineHeight = 14.sp,
)

/**
 * Used only for the two pill labels in HandleRow.
 */
private val ToggleStyle = TextStyle(
    color = Color.White,
    fontSize = 11.sp,
    fontFamily = atyp_text,
    lineHeight = 14.sp,
)

/**
 * Used only by ResetButton.
 */
private val ResetStyle = TextStyle(
    color = LabelColor,
    fontSize = 13.sp,
    fontFamily = atyp_text_semibold,
    letterSpacing = 1.sp,
    textAlign = TextAlign.Center,
    lineHeight = 16.sp,
)

/**
 * Wall settings panel. The top handle row toggles expansion, and a vertical drag on the
 * panel expands (up) or collapses (down) it. The opacity slider is always visible.
 */
@Composable
fun WallSettingsPanel(
    state: WallSettingsState,
    onStateChange: (WallSettingsState) -> Unit,
    onReset: () -> Unit,
    onReplace: () -> Unit,
    modifier: Modifier = Modifier.Companion,
) {
    // Gesture handlers and slider callbacks can outlive the recomposition that created them, so
    // they read current.value and copy the newest state instead of the captured parameter;
    // otherwise a second edit could revert the first.
    val current = rememberUpdatedState(state)
    // animateContentSize animates the height change when the expanded section is added or removed,
    // instead of letting the panel jump.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(PanelBackground)
            .animateContentSize(animationSpec = spring(stiffness = Spring.StiffnessMediumLow))
            .pointerInput(state.isExpanded) {
                // The detector restarts whenever state.isExpanded changes because it is the
                // pointerInput key. Each drag step is checked against the latest state, so one
                // long drag sends at most one toggle per direction: after the first, isExpanded
                // already matches.
                detectVerticalDragGestures(
                    onVerticalDrag = { change, dragAmount ->
                        val latest = current.value
                        if (dragAmount < 0f && !latest.isExpanded) {
                            // A negative dragAmount means the finger moved up, which expands a
                            // collapsed panel; moving up while already expanded does nothing.
                            onStateChange(latest.copy(isExpanded = true))
                        } else if (dragAmount > 0f && latest.isExpanded) {
                            // A positive dragAmount (downward) collapses an expanded panel. Every
                            // change is consumed below, whether or not it toggled, so parents
                            // don't also handle the drag.
                            onStateChange(latest.copy(isExpanded = false))
                        }
                        change.consume()
                    }
                )
            },
    ) {
        Column(
            modifier = Modifier.Companion
                .fillMaxWidth()
                .padding(horizontal = 8.dp)
                .padding(top = 6.dp, bottom = 8.dp),
            verticalArrangement = Arrangement.spacedBy(6.dp),
        ) {
            // Toggling inverts the latest isExpanded, not the one captured at composition, so two
            // fast taps always flip twice.
            HandleRow(
                isExpanded = state.isExpanded,
                onToggle = { onStateChange(current.value.copy(isExpanded = !current.value.isExpanded)) },
                onReplace = onReplace,
            )

            // The opacity card sits outside the isExpanded check, so it shows in both states.
            SettingCard(modifier = Modifier.Companion.fillMaxWidth()) {
                // The percent is opacity times 100 rounded to the nearest integer, for example
                // 0.71 gives 71 and 0.005 gives 1.
                LabelValueRow(
                    label = stringResource(R.string.canvas_menu_opacity),
                    value = "${(state.opacity * 100).roundToInt()}%"
                )
                Spacer(Modifier.Companion.height(6.dp))
                // The range starts at 0, so CompactSlider fills from the left edge to the thumb
                // rather than from the center.
                CompactSlider(
                    value = state.opacity,
                    onValueChange = { opacityValue ->
                        onStateChange(current.value.copy(opacity = opacityValue))
                    },
                    activeColor = SliderTrackWhite,
                    valueRange = 0f..1f,
                )
            }

            // Everything in this block exists only while expanded; when collapsed, these
            // composables leave the composition instead of being hidden.
            if (state.isExpanded) {
                SettingCard(modifier = Modifier.Companion.fillMaxWidth()) {
                    Row(
                        modifier = Modifier.Companion.fillMaxWidth(),
                        verticalAlignment = Alignment.Companion.Top,
                    ) {
                        Column(modifier = Modifier.Companion.weight(1f)) {
                            Text(text = stringResource(R.string.wall_settings_push_pull), style = LabelStyle)
                            Spacer(Modifier.Companion.height(2.dp))
                            // formatSigned prints two decimals with no forced plus sign, so -0.12
                            // shows as "-0.12" and 0.3 as "0.30".
                            Text(text = state.pushPull.formatSigned(), style = ValueStyle)
                        }
                        Image(
                            painter = painterResource(R.drawable.wall_settings_push),
                            contentDescription = null,
                            modifier = Modifier.Companion.size(36.dp),
                        )
                    }
                    Spacer(Modifier.Companion.height(6.dp))
                    // With the range -1 to 1, the fill grows from the track center toward the
                    // thumb, so the sign of pushPull shows as left or right of center.
                    CompactSlider(
                        value = state.pushPull,
                        onValueChange = { pp ->
                            onStateChange(current.value.copy(pushPull = pp))
                        },
                        activeColor = SliderTrackBlue,
                        valueRange = -1f..1f,
                    )
                }

                // Both cards take weight 1, so they split the row width evenly after the 6dp gap,
                // whatever their content.
                Row(
                    modifier = Modifier.Companion.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    verticalAlignment = Alignment.Companion.Top,
                ) {
                    // The rotation icons are 28dp, while the wrap cards below use 36dp icons.
                    SquareCard(modifier = Modifier.Companion.weight(1f)) {
                        LabelWithIcon(
                            label = stringResource(R.string.wall_settings_x_rotation),
                            iconRes = R.drawable.wall_settings_x_rotation,
                            iconSize = 28.dp,
                        )
                        Spacer(Modifier.Companion.height(2.dp))
                        Text(text = state.xRotation.formatSigned(), style = ValueStyle)
                        Spacer(Modifier.Companion.height(8.dp))
                        // Each slider callback changes only its own field on a copy of
                        // current.value and keeps all other fields as they are.
                        CompactSlider(
                            value = state.xRotation,
                            onValueChange = { xr ->
                                onStateChange(
                                    current.value.copy(xRotation = xr)
                                )
                            },
                            activeColor = SliderTrackRed,
                            valueRange = -1f..1f
                        )
                    }
                    SquareCard(modifier = Modifier.Companion.weight(1f)) {
                        LabelWithIcon(
                            label = stringResource(R.string.wall_settings_y_rotation),
                            iconRes = R.drawable.wall_settings_y_rotation,
                            iconSize = 28.dp
                        )
                        Spacer(Modifier.Companion.height(2.dp))
                        Text(text = state.yRotation.formatSigned(), style = ValueStyle)
                        Spacer(Modifier.Companion.height(8.dp))
                        CompactSlider(
                            value = state.yRotation,
                            onValueChange = { yr ->
                                onStateChange(
                                    current.value.copy(yRotation = yr)
                                )
                            },
                            activeColor = SliderTrackGreen,
                            valueRange = -1f..1f
                        )
                    }
                }

                Row(
                    modifier = Modifier.Companion.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    verticalAlignment = Alignment.Companion.Top,
                ) {
                    // Same layout as the rotation row; only the field, icon, icon size and color
                    // differ.
                    SquareCard(modifier = Modifier.Companion.weight(1f)) {
                        LabelWithIcon(
                            label = stringResource(R.string.wall_settings_h_wrap),
                            iconRes = R.drawable.wall_settings_hwrap,
                            iconSize = 36.dp,
                        )
                        Spacer(Modifier.Companion.height(2.dp))
                        Text(text = state.hWrap.formatSigned(), style = ValueStyle)
                        Spacer(Modifier.Companion.height(8.dp))
                        CompactSlider(
                            value = state.hWrap,
                            onValueChange = { hw ->
                                onStateChange(
                                    current.value.copy(hWrap = hw)
                                )
                            },
                            activeColor = SliderTrackPink,
                            valueRange = -1f..1f
                        )
                    }
                    SquareCard(modifier = Modifier.Companion.weight(1f)) {
                        LabelWithIcon(
                            label = stringResource(R.string.wall_settings_v_wrap),
                            iconRes = R.drawable.wall_settings_vwrap,
                            iconSize = 36.dp,
                        )
                        Spacer(Modifier.Companion.height(2.dp))
                        Text(text = state.vWrap.formatSigned(), style = ValueStyle)
                        Spacer(Modifier.Companion.height(8.dp))
                        CompactSlider(
                            value = state.vWrap,
                            onValueChange = { vr ->
                                onStateChange(
                                    current.value.copy(vWrap = vr)
                                )
                            },
                            activeColor = SliderTrackMint,
                            valueRange = -1f..1f,
                        )
                    }
                }

                // onReset is passed through unchanged; this panel does not reset any field itself,
                // so the caller must send back the reset state.
                ResetButton(onClick = onReset)
            }
        }
    }
}

@Composable
private fun HandleRow(
    isExpanded: Boolean,
    onToggle: () -> Unit,
    onReplace: () -> Unit,
) {
    // A remembered source with indication null makes the whole row clickable with no ripple or
    // highlight.
    val interactionSource = remember { MutableInteractionSource() }
    // BoxWithConstraints exposes maxWidth to size the side pills. For example, at 300dp the limit
    // is 150 - 28 = 122dp, and the text limit is 122 - 37 = 85dp. The 37dp is the 10dp padding on
    // each side plus the 14dp icon and the 3dp gap.
    BoxWithConstraints(
        modifier = Modifier.Companion
            .fillMaxWidth()
            .padding(vertical = 4.dp)
            .clickable(interactionSource = interactionSource, indication = null, onClick = onToggle),
        contentAlignment = Alignment.Companion.Center,
    ) {
        // Each side button gets half the width minus room for the centered pill,
        // but never less than 56.dp.
        val sideMaxWidth = ((maxWidth / 2) - 28.dp).coerceAtLeast(56.dp)
        // Reserve the horizontal padding so the text wraps inside the button's own bounds.
        val sideContentMaxWidth = (sideMaxWidth - 37.dp).coerceAtLeast(24.dp)

        // Small horizontal drag handle (“pill” affordance)
        Box(
            modifier = Modifier.Companion
                .size(width = 43.dp, height = 6.dp)
                .clip(RoundedCornerShape(3.dp))
                .background(Color.Companion.White),
        )

        // Replace button.
        Row(
            modifier = Modifier.Companion
                .align(Alignment.Companion.CenterStart)
                .padding(start = 6.dp)
                .widthIn(max = sideMaxWidth)
                .clip(RoundedCornerShape(50))
                .background(Color(0x33FFFFFF))
                .clickable(onClick = onReplace)
                .padding(horizontal = 10.dp, vertical = 4.dp),
            horizontalArrangement = Arrangement.spacedBy(3.dp),
            verticalAlignment = Alignment.Companion.CenterVertically,
        ) {
            // The Replace pill has its own clickable inside the row's clickable, so a tap on it
            // runs onReplace and does not toggle expansion.
            Image(
                painter = painterResource(R.drawable.wall_reset_undo),
                contentDescription = null,
                modifier = Modifier.Companion.size(14.dp)
            )
            // The width cap keeps long translated labels within the pill, so they don't push into
            // the centered handle.
            AdaptiveVertText(
                text = stringResource(R.string.wall_settings_replace),
                modifier = Modifier.widthIn(max = sideContentMaxWidth),
                maxLines = 1,
                style = ToggleStyle,
            )
        }

        // More/less label; the whole row handles the toggle click.
        Row(
            modifier = Modifier.Companion
                .align(Alignment.Companion.CenterEnd)
                .padding(end = 6.dp)
                .widthIn(max = sideMaxWidth)
                .clip(RoundedCornerShape(50))
                .background(Color(0x33FFFFFF))
                .padding(horizontal = 10.dp, vertical = 4.dp),
            horizontalArrangement = Arrangement.spacedBy(3.dp),
            verticalAlignment = Alignment.Companion.CenterVertically,
        ) {
            // This label is capped at a fixed 104dp instead of sideContentMaxWidth, and the pill
            // itself is still limited by sideMaxWidth.
            AdaptiveVertText(
                text = stringResource(
                    if (isExpanded) R.string.wall_settings_less else R.string.wall_settings_more
                ),
                modifier = Modifier.widthIn(max = 104.dp),
                maxLines = 1,
                style = ToggleStyle,
            )
            // The arrow points down while expanded (collapse direction) and up while collapsed.
            // The pill has no clickable, so taps here fall through to the row toggle.
            Icon(
                imageVector = if (isExpanded) Icons.Filled.KeyboardArrowDown else Icons.Filled.KeyboardArrowUp,
                contentDescription = null,
                modifier = Modifier.Companion.size(14.dp),
                tint = Color.Companion.White,
            )
        }
    }
}

@Composable
private fun SettingCard(
    modifier: Modifier = Modifier.Companion,
    content: @Composable ColumnScope.() -> Unit
) {
    // Clip comes before background so the fill follows the 8dp rounded corners; the padding inside
    // sets the content inset.
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(8.dp))
            .background(CardBackground)
            .padding(horizontal = 12.dp, vertical = 10.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        content = content,
    )
}

@Composable
private fun SquareCard(
    modifier: Modifier = Modifier.Companion,
    content: @Composable ColumnScope.() -> Unit,
) {
    // Uses the same shape, fill and padding as SettingCard; the squares only take their width from
    // the weight passed in the modifier.
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(8.dp))
            .background(CardBackground)
            .padding(horizontal = 12.dp, vertical = 10.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        content = content,
    )
}

@Composable
private fun LabelValueRow(label: String, value: String) {
    // The label takes weight 1, which pushes the value to the right edge whatever the label
    // length.
    Row(
        modifier = Modifier.Companion.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Companion.CenterVertically,
    ) {
        Text(text = label, modifier = Modifier.Companion.weight(1f), style = LabelStyle)
        Text(text = value, style = ValueStyle)
    }
}

@Composable
private fun LabelWithIcon(label: String, iconRes: Int, iconSize: Dp = 28.dp) {
    // Top alignment keeps the label on the icon's top edge even when the icon is taller, such as
    // the 36dp wrap icons.
    Row(
        modifier = Modifier.Companion.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        Text(text = label, modifier = Modifier.Companion.weight(1f), style = LabelStyle)
        Image(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier.Companion.size(iconSize),
        )
    }
}

/**
 * A compact slider with a pill-shaped thumb and a colored track fill.
 *
 * For ranges starting below zero the active color fills the track between the center
 * and the thumb; otherwise it fills from the left edge to the thumb.
 */
@Composable
private fun CompactSlider(
    value: Float,
    onValueChange: (Float) -> Unit,
    activeColor: Color,
    valueRange: ClosedFloatingPointRange<Float>,
) {
    // The thumb width must match the one used in the drag mapping below, so that a touch lines up
    // with where the thumb is drawn.
    val thumbWidth = 28.dp
    val thumbHeight = 18.dp
    val trackHeight = 8.dp
    // total must be nonzero for fraction to be a number; the callers here pass spans of 1 or 2.
    val total = valueRange.endInclusive - valueRange.start
    // fraction is the value's place along the range, clamped to 0..1. For example, -0.12 in -1..1
    // gives (-0.12 + 1) / 2 = 0.44, and 0.71 in 0..1 gives 0.71.
    val fraction = ((value - valueRange.start) / total).coerceIn(0f, 1f)
    val isCentered = valueRange.start < 0f
    // For -1..1 the zero point is at 1 / 2 = 0.5 of the track; the fill is drawn between this
    // point and fraction.
    val centerFraction = if (isCentered) (-valueRange.start / total) else 0f
    val thumbShape = RoundedCornerShape(thumbHeight / 2)

    // The pointerInput key is valueRange only, so the handler keeps its first onValueChange; the
    // panel's callbacks read current.value, which keeps that from going stale.
    Box(
        modifier = Modifier.Companion
            .fillMaxWidth()
            .height(thumbHeight)
            .pointerInput(valueRange) {
                // Map the touch position onto the thumb's travel, which is the width minus the
                // thumb, with the thumb centered under the finger, then into the value range.
                detectHorizontalDragChanges { touchFraction ->
                    val widthPx = size.width.toFloat()
                    // Subtracting half a thumb from each end maps the touch onto the thumb's
                    // travel. For example, with a 300px width and a 28px thumb, a touch at 150px
                    // gives (150 - 14) / 272 = 0.5, which is 0 in -1..1. Touches within 14px of
                    // either edge clamp to the ends.
                    val halfThumbPx = thumbWidth.toPx() / 2
                    // The divisor is held at 1px or more, so a track narrower than the thumb can't
                    // divide by zero or go negative.
                    val travelFraction = ((touchFraction * widthPx - halfThumbPx) /
                        (widthPx - 2 * halfThumbPx).coerceAtLeast(1f)).coerceIn(0f, 1f)
                    // The value is rebuilt from the same start and total as fraction, so the thumb
                    // drawn next lines up with the finger.
                    onValueChange(valueRange.start + travelFraction * total)
                }
            },
        contentAlignment = Alignment.Companion.CenterStart,
    ) {
        // Inactive track.
        Box(
            modifier = Modifier.Companion
                .fillMaxWidth()
                .height(trackHeight)
                .clip(RoundedCornerShape(trackHeight / 2))
                .background(TrackInactive),
        )

        // Color fill between center (or left edge) and thumb position.
        Row(
            modifier = Modifier.Companion
                .fillMaxWidth()
                .height(trackHeight),
            verticalAlignment = Alignment.Companion.Top,
        ) {
            // Space before the colored segment
            val colorStart = if (isCentered) minOf(
                centerFraction,
                fraction
            ) else 0f
            // For centered ranges, min and max order the two ends, so a value left of zero fills
            // from the thumb to the center. At fraction 0.44 the fill spans 0.44 to 0.5.
            val colorEnd = if (isCentered) maxOf(
                centerFraction,
                fraction
            ) else fraction
            // Compose's weight must be above zero, so each weight is held at 0.0001 or more. A
            // spacer is left out entirely when it would be empty.
            if (colorStart > 0f) Spacer(modifier = Modifier.Companion.weight(colorStart.coerceAtLeast(0.0001f)))
            Box(
                modifier = Modifier.Companion
                    .weight((colorEnd - colorStart).coerceAtLeast(0.0001f))
                    .height(trackHeight)
                    .clip(RoundedCornerShape(trackHeight / 2))
                    .background(activeColor),
            )
            // Space after the colored segment
            if (colorEnd < 1f) Spacer(modifier = Modifier.Companion.weight((1f - colorEnd).coerceAtLeast(0.0001f)))
        }

        // Thumb, positioned by weighted spacers on either side.
        Row(
            modifier = Modifier.Companion
                .fillMaxWidth(),
            verticalAlignment = Alignment.Companion.Top,
        ) {
            // The spacers share only the width left after the fixed-width thumb, so the thumb's
            // left edge sits at fraction times (width - thumb width). This matches the travel used
            // in the drag mapping.
            if (fraction > 0f) Spacer(modifier = Modifier.Companion.weight(fraction.coerceAtLeast(0.0001f)))
            Box(
                modifier = Modifier.Companion
                    .size(thumbWidth, thumbHeight)
                    .background(
                        Color.Companion.White,
                        shape = thumbShape,
                    )
                    .border(
                        width = 1.dp,
                        color = Color(0x33000000),
                        shape = thumbShape,
                    ),
            )
            // At fraction 1 no trailing spacer is added, so the thumb sits flush at the right end.
            if (fraction < 1f) Spacer(modifier = Modifier.Companion.weight((1f - fraction).coerceAtLeast(0.0001f)))
        }
    }
}

// Reports the pointer x position as a fraction of the width on down and on every
// pressed move until all pointers are released.
private suspend fun PointerInputScope.detectHorizontalDragChanges(
    onChange: (Float) -> Unit
) = awaitEachGesture {
    // Every gesture starts on a down, and that down is reported at once, so a tap alone jumps the
    // slider to the touch point.
    val down = awaitFirstDown()
    // The width is read once per gesture and held at 1px or more, so the divisions below can't
    // divide by zero.
    val width = size.width.toFloat().coerceAtLeast(1f)
    onChange((down.position.x / width).coerceIn(0f, 1f))
    do {
        val event = awaitPointerEvent()
        // Each pressed pointer reports in order, so with several fingers down the last one in the
        // list sets the value for that event.
        for (change in event.changes) {
            // Released changes are skipped; the loop below ends once no pointer in the event is
            // still pressed.
            if (change.pressed) {
                onChange((change.position.x / width).coerceIn(0f, 1f))
                change.consume()
            }
        }
    } while (event.changes.any { it.pressed })
}

@Composable
private fun ResetButton(onClick: () -> Unit) {
    // Clip comes before clickable, so the touch target and any ripple follow the rounded shape.
    Box(
        modifier = Modifier.Companion
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .background(CardBackground)
            .clickable(onClick = onClick)
            .padding(vertical = 14.dp),
        contentAlignment = Alignment.Companion.Center,
    ) {
        // Locale.ROOT makes the uppercase mapping the same on every device, whatever the device
        // language.
        Text(
            text = stringResource(R.string.move_tool_reset).uppercase(Locale.ROOT),
            style = ResetStyle,
        )
    }
}

// Locale.US pins the decimal separator so values render identically regardless of the
// device locale.
private fun Float.formatSigned(): String = "%.2f".format(Locale.US, this)

/**
 * Only opacity and isExpanded are named; every other field uses WallSettingsState's defaults.
 */
@Preview
@Composable
fun WallSettingsPanelCollapsedPreview() {
    WallSettingsPanel(
        state = WallSettingsState(opacity = 0.71f, isExpanded = false),
        onStateChange = {},
        onReset = {},
        onReplace = {},
        modifier = Modifier.Companion.padding(8.dp),
    )
}

/**
 * The arguments are positional, so their meaning depends on the parameter order of
 * WallSettingsState; the last one, true, makes this the expanded preview.
 */
@Preview
@Composable
fun WallSettingsPanelExpandedPreview() {
    WallSettingsPanel(
        state = WallSettingsState(0.71f, -0.12f, 0f, 0f, -0.12f, 0f, true),
        onStateChange = {},
        onReset = {},
        onReplace = {},
        modifier = Modifier.Companion.padding(8.dp),
    )
}
