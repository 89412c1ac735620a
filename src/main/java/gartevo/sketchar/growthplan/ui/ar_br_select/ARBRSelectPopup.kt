/*
 * Shows a mode chooser that slides up over a dimmed backdrop and offers two ARorBRImage cards, one
 * with isAR = true and one with isAR = false. Both animated layers follow the same isVisible flag:
 * a full-screen scrim fades in and out, and the sheet slides vertically by its own height. Tapping
 * the scrim, the transparent area above the sheet or the close icon calls onCloseClick. Each card
 * calls onArClick or onBrClick. Nothing here changes isVisible, so the caller must pass false to
 * hide the popup.
 */
package gartevo.sketchar.growthplan.ui.ar_br_select

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import gartevo.sketchar.R
import gartevo.sketchar.ui.blackTransparent
import gartevo.sketchar.ui.grayExtraLite2
import gartevo.sketchar.ui.noGlitchClickable
import gartevo.sketchar.ui.textP3medium
import gartevo.sketchar.ui.extension.bottomBarPadding

/**
 * The popup holds no state. Its callbacks only report taps, so visibility is decided entirely by
 * the isVisible value the caller passes in.
 */
@Composable
fun ARBRSelectPopup(
    isVisible: Boolean,
    onCloseClick: () -> Unit,
    onArClick: () -> Unit,
    onBrClick: () -> Unit
) {
    // The scrim is declared before the sheet, so in this Box it draws underneath the sheet.
    Box(contentAlignment = Alignment.TopStart) {
        AnimatedVisibility(
            visible = isVisible,
            enter = fadeIn(),
            exit = fadeOut(),
        ) {
            // This empty box tints the screen and catches any tap that lands outside the sheet.
            Box(
                Modifier
                    .fillMaxSize()
                    .noGlitchClickable { onCloseClick() }
                    .background(blackTransparent),
                contentAlignment = Alignment.TopStart
            ) {
            }
        }

        // Returning the full height `it` from both offset lambdas makes the content start and end
        // exactly one of its own heights below its resting position. For example, a 900px-tall
        // column enters from 900px down and leaves the same way.
        AnimatedVisibility(
            visible = isVisible,
            enter = slideInVertically(
                initialOffsetY = { it },
            ),
            exit = slideOutVertically(
                targetOffsetY = { it },
            ),
        ) {
            Column(
                verticalArrangement = Arrangement.Bottom,
                horizontalAlignment = Alignment.Start
            ) {
                // This transparent box slides together with the sheet and also closes the popup
                // when tapped. It takes half of the available height, so the sheet begins directly
                // below the vertical midpoint.
                Box(
                    Modifier
                        .fillMaxWidth()
                        .fillMaxHeight(0.5f)
                        .noGlitchClickable { onCloseClick() },
                    contentAlignment = Alignment.TopStart
                ) {}
                // Only the top corners are rounded. The background is applied before
                // bottomBarPadding, so the padded strip keeps the gray fill.
                Column(
                    Modifier
                        .fillMaxWidth()
                        .background(grayExtraLite2, RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp))
                        .bottomBarPadding(),

                    verticalArrangement = Arrangement.Bottom,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The header is at least 60dp tall, even when the title is short.
                    Box(
                        Modifier
                            .fillMaxWidth()
                            .heightIn(min = 60.dp),
                        contentAlignment = Alignment.TopStart
                    ) {
                        Image(
                            painterResource(R.drawable.close_button_figma_small_black),
                            null,
                            Modifier
                                .align(Alignment.TopStart)
                                .padding(18.dp)
                                .noGlitchClickable { onCloseClick() }
                        )
                        // The 54dp start padding keeps the centred title from running under the
                        // close icon anchored at the top start.
                        Text(
                            stringResource(R.string.growh_plan_lesson_choose_mode),
                            modifier = Modifier
                                .align(Alignment.TopCenter)
                                .padding(start = 54.dp, end = 16.dp)
                                .padding(vertical = 16.dp),
                            style = textP3medium,
                        )
                    }
                    Row(
                        Modifier
                            .background(grayExtraLite2)
                            .padding(18.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // Both halves get weight 1f and split the width equally. The 3dp spacers
                        // on their inner edges add up to a 6dp gap between the cards.
                        Row(modifier = Modifier.weight(1f)) {
                            // weight(1f) lets this image fill whatever width remains after its
                            // trailing spacer is measured, instead of claiming the whole half.
                            ARorBRImage(
                                isAR = true,
                                isPacked = false,
                                modifier = Modifier
                                    .fillMaxWidth(1f)
                                    .weight(1f)
                                    .noGlitchClickable { onArClick() },
                            )
                            Spacer(Modifier.size(3.dp))
                        }
                        Row(modifier = Modifier.weight(1f)) {
                            Spacer(Modifier.size(3.dp))
                            // The spacer comes before this image in the Row, so fillMaxWidth only
                            // receives the width left after the spacer.
                            ARorBRImage(
                                isAR = false,
                                isPacked = false,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .noGlitchClickable { onBrClick() },
                            )
                        }

                    }
                }
            }

        }
    }
}

/**
 * The preview uses a fixed device spec and the ru locale, so the title is resolved from that
 * locale's string resources.
 */
@Preview(
    device = "spec:width=800px,height=2340px,dpi=440",
    locale = "ru"
)
@Composable
fun ARBRSelectPopupPreview() {
    // With isVisible set to true, both layers appear at once, and all callbacks do nothing.
    ARBRSelectPopup(
        isVisible = true,
        onCloseClick = {},
        onArClick = {},
        onBrClick = {}
    )
}
