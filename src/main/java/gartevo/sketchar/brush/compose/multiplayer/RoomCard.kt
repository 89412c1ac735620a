/*
 * Draws a room card pinned to the bottom of the available space. It shows a title, an optional "by
 * @host" line, a Join button, and a description that expands into view only while the card is
 * pressed. A gesture loop on the card sets a local isPressed flag on each touch-down and clears it
 * on release or cancellation. AnimatedVisibility reads that flag to grow or shrink the description
 * over 300ms. The Join button forwards taps to onJoinClick, and the drag handle is only drawn,
 * with no drag behaviour here.
 */
package gartevo.sketchar.brush.compose.multiplayer

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.shared.ui.accent
import gartevo.sketchar.shared.ui.backgroundDarkElevatedSecondary
import gartevo.sketchar.shared.ui.bodyTextStyle
import gartevo.sketchar.shared.ui.buttonTextStyle
import gartevo.sketchar.shared.ui.extension.systemBarsPaddingIf
import gartevo.sketchar.shared.ui.gray
import gartevo.sketchar.shared.ui.subtitleTextStyle
import gartevo.sketchar.shared.ui.throttledClickable
import gartevo.sketchar.shared.ui.titleTextStyle

// ── Public composable ─────────────────────────────────────────────────────────

@Composable
fun RoomCard(
    roomName: String,
    hostUsername: String,
    description: String,
    onJoinClick: () -> Unit,
) {
    // Drives each light/dark colour choice below.
    val isDark = isSystemInDarkTheme()
    // True from the first touch-down on the card until that pointer lifts or the gesture is
    // cancelled. It is the only input, besides the description being non-empty, to the
    // description's visibility.
    var isPressed by remember { mutableStateOf(false) }
    var pressScale by remember { mutableFloatStateOf(0f) }

    // Fills the parent and aligns to BottomCenter so the card sits on the bottom edge, leaving the
    // space above it empty.
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.BottomCenter) {
        // Only the top corners are rounded because the card meets the bottom edge. The clip comes
        // before background so the fill follows those corners.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp))
                .background(if (isDark) backgroundDarkElevatedSecondary else Color.White)
                .systemBarsPaddingIf(true)
                .pointerInput(Unit) {
                    // Runs once per gesture and then restarts for the next one. pointerInput(Unit)
                    // never changes its key, so this loop lives as long as the card and keeps
                    // writing to the same remembered state.
                    awaitEachGesture {
                        // requireUnconsumed = false lets the card see a down even when a child
                        // such as the Join button has already consumed it. Pressing the button
                        // therefore also counts as pressing the card and reveals the description.
                        awaitFirstDown(requireUnconsumed = false)
                        isPressed = true
                        pressScale = 1f
                        // Suspends until the pointer lifts, or returns early on cancellation, for
                        // example when the event is consumed or the pointer leaves the bounds.
                        // Either way the flag is cleared next, so the description cannot stay open
                        // after the touch ends.
                        waitForUpOrCancellation()
                        isPressed = false
                        pressScale = 0f
                    }
                },
        ) {
            // ── Drag handle ──────────────────────────────────────────────────────
            Box(
                Modifier
                    .fillMaxWidth()
                    .padding(top = 12.dp, bottom = 8.dp),
                contentAlignment = Alignment.Center
            ) {
                // Decorative 40×4dp pill; no drag gesture is attached to it here.
                Box(
                    Modifier
                        .width(40.dp)
                        .height(4.dp)
                        .clip(RoundedCornerShape(2.dp))
                        .background(if (isDark) gray else Color.LightGray)
                )
            }

            // ── Main content with animation ──────────────────────────────────────
            Column(
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Room name
                Text(
                    roomName,
                    style = titleTextStyle(),
                    color = if (isDark) Color.White else Color.Black,
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Center
                )

                Spacer(Modifier.height(16.dp))

                // Hosted by @username
                if (hostUsername.isNotEmpty()) {
                    // The host line and the spacer after it are both inside the check, so an empty
                    // username leaves no gap. Example: hostUsername "maker" renders the resource
                    // label plus a space in gray, then "@maker" in accent.
                    Text(
                        text = buildAnnotatedString {
                            withStyle(SpanStyle(color = Color(0xFF9B9B9B))) {
                                append(stringResource(R.string.multiplayer_room_by) + " ")
                            }
                            withStyle(SpanStyle(color = accent)) {
                                // The @ is added here, so a username that already starts with @
                                // would show two.
                                append("@$hostUsername")
                            }
                        },
                        style = subtitleTextStyle,
                        textAlign = TextAlign.Center
                    )
                    Spacer(Modifier.height(16.dp))
                }

                // Join button (always visible)
                Box(
                    Modifier
                        .background(accent, RoundedCornerShape(18.dp))
                        .throttledClickable { onJoinClick() }
                        .padding(horizontal = 32.dp, vertical = 12.dp),
                    contentAlignment = Alignment.Center
                ) {
                    // The Join label stays visible whatever the press state. Taps on the box go
                    // through throttledClickable to onJoinClick.
                    Text(
                        stringResource(R.string.multiplayer_button_join),
                        style = buttonTextStyle,
                    )
                }

                // The description below appears only while pressed and non-empty, so an empty
                // description never expands. Expand and shrink both take 300ms, so a tap shorter
                // than that starts collapsing before the expansion finishes.
                Spacer(Modifier.height(16.dp))

                // ── Description revealed while the card is pressed ──
                AnimatedVisibility(
                    visible = isPressed && description.isNotEmpty(),
                    enter = expandVertically(
                        animationSpec = tween(durationMillis = 300),
                    ),
                    exit = shrinkVertically(
                        animationSpec = tween(durationMillis = 300),
                    ),
                ) {
                    // ── Description text ─────────────────────────────────────────
                    Text(
                        text = description,
                        style = bodyTextStyle(),
                        color = if (isDark) Color.White else Color.Black,
                        textAlign = TextAlign.Center,
                        modifier = Modifier.fillMaxWidth()
                    )
                }

                // This bottom gap is fixed, so the card's height changes only by the description's
                // height as it animates.
                Spacer(Modifier.height(24.dp))
            }
        }
    }
}
