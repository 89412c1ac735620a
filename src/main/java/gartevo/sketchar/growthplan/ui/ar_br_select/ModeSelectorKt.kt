/*
 * Shows a bottom sheet for picking between two modes, drawn over a dimmed backdrop that fades in
 * while the sheet slides up from the bottom edge. Both layers follow the same `state` flag, so
 * showing and hiding are driven by the caller and the composable keeps no state of its own. The
 * backdrop, the empty area above the sheet and the close icon each call onCloseClick, and the two
 * cards call onArClick or onBrClick. None of these callbacks changes `state` here, so the caller
 * must flip it to dismiss the sheet.
 */
package gartevo.sketchar.growthplan.ui.ar_br_select

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import gartevo.sketchar.R
import gartevo.sketchar.navigation.content.AppTheme
import gartevo.sketchar.navigation.content.isTablet
import gartevo.sketchar.navigation.content.maxSheetWidth
import gartevo.sketchar.shared.ui.clickableArea
import gartevo.sketchar.shared.ui.extension.panelModifier
import gartevo.sketchar.shared.ui.titleTextStyle

@Composable
fun ModeSelector(
    state: Boolean,
    onCloseClick: () -> Unit,
    onArClick: () -> Unit,
    onBrClick: () -> Unit,
) {
    // Read once per composition and used only to pick the sheet width below.
    val isTablet = isTablet()

    // Children of a Box are stacked in declaration order, so the sheet is drawn above the backdrop
    // and receives taps where the two overlap.
    Box {
        // Dimmed backdrop behind the panel
        AnimatedVisibility(
            visible = state,
            enter = fadeIn(),
            exit = fadeOut(),
        ) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Black.copy(alpha = 0.5f))
                    .clickableArea { onCloseClick() }
            )
        }

        // The offset lambdas return the content's full height, so the sheet starts and ends
        // completely below its resting place. For example, a 400 px tall sheet enters at +400 px
        // and slides to 0, and on exit it moves back to +400 px.
        AnimatedVisibility(
            visible = state,
            enter = slideInVertically(initialOffsetY = { it }),
            exit = slideOutVertically(targetOffsetY = { it }),
        ) {
            // This column stacks a tap area on top of the sheet, with both aligned to the bottom.
            // The horizontal centering matters only on tablets, where the sheet is narrower than
            // the screen.
            Column(
                modifier = Modifier
                    .fillMaxWidth(1f),
                verticalArrangement = Arrangement.Bottom,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Tapping the empty area above the panel closes the selector
                Box(
                    modifier = Modifier
                        .fillMaxWidth(1f)
                        .fillMaxHeight(0.5f)
                        .clickableArea { onCloseClick() }
                )

                // On tablets the sheet is capped at maxSheetWidth and centered by the parent
                // column; on phones it spans the full width. Only the top two corners are rounded,
                // so the sheet's lower edge stays square.
                Column(
                    modifier = (if (isTablet) Modifier.widthIn(max = maxSheetWidth) else Modifier.fillMaxWidth(1f))
                        .background(
                            color = AppTheme.colors.background,
                            shape = RoundedCornerShape(
                                topStart = 12.dp,
                                topEnd = 12.dp,
                            )
                        )
                        .panelModifier(true),
                    verticalArrangement = Arrangement.Bottom,
                ) {
                    // The minimum height of 60 dp keeps the header tall enough even when the title
                    // is short. The icon and the title share this Box, so each positions itself
                    // with its own align call.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth(1f)
                            .heightIn(min = 60.dp)
                    ) {

                        Icon(
                            painter = painterResource(R.drawable.close_button_figma_small_black),
                            contentDescription = null,
                            modifier = Modifier
                                .align(Alignment.TopStart)
                                .padding(18.dp)
                                .clickableArea { onCloseClick() },
                            tint = AppTheme.colors.labelPrimary
                        )

                        // The 54 dp start padding keeps the centered title clear of the close icon
                        // at the top-start corner. The second padding call stacks 16 dp above and
                        // below the title on top of the horizontal insets.
                        Text(
                            text = stringResource(R.string.growh_plan_lesson_choose_mode),
                            modifier = Modifier
                                .align(Alignment.TopCenter)
                                .padding(
                                    start = 54.dp,
                                    end = 16.dp,
                                )
                                .padding(vertical = 16.dp),
                            style = titleTextStyle(),
                        )
                    }

                    // The two halves have equal weights, so each takes half the row. Each half
                    // puts a 3 dp spacer on its inner side, giving a total gap of 6 dp between the
                    // cards.
                    Row(
                        modifier = Modifier
                            .background(color = AppTheme.colors.background)
                            .padding(18.dp),
                    ) {
                        Row(
                            modifier = Modifier.weight(1f, true),
                        ) {
                            // Giving the card weight inside its half makes it fill whatever width
                            // remains after the trailing 3 dp spacer.
                            ModeSelectCard(
                                isAr = true,
                                isCompact = false,
                                modifier = Modifier
                                    .fillMaxWidth(1f)
                                    .weight(1f, true)
                                    .clickableArea {
                                        onArClick()
                                    }
                            )

                            Spacer(
                                modifier = Modifier.width(3.dp)
                            )
                        }

                        Row(
                            modifier = Modifier.weight(1f, true),
                        ) {
                            Spacer(
                                modifier = Modifier.width(3.dp)
                            )

                            // This card has no weight. Because it comes after the spacer,
                            // fillMaxWidth stretches it over the rest of its half.
                            ModeSelectCard(
                                isAr = false,
                                isCompact = false,
                                modifier = Modifier
                                    .fillMaxWidth(1f)
                                    .clickableArea {
                                        onBrClick()
                                    }
                            )
                        }
                    }
                }
            }
        }
    }
}
