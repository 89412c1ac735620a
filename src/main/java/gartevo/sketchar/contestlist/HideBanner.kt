/*
 * Displays a dismissible hint card that animates in and out with a visible flag owned by the
 * caller. The card is a bordered, rounded box with a clickable hide label in its top-right corner
 * and a two-part text: a bold title and a subtitle on the next line. Tapping the label sets
 * visible to false itself before calling onHideClick. The card therefore hides even if the
 * callback does nothing.
 */
package gartevo.sketchar.contestlist

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import gartevo.sketchar.R
import gartevo.sketchar.navigation.content.NavContentLocals
import gartevo.sketchar.shared.ui.throttledClickable
import gartevo.sketchar.shared.ui.PaywallHelper
import gartevo.sketchar.shared.ui.BoldFontFamily

@Composable
fun HideBanner(
    visible: MutableState<Boolean>,
    onHideClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    AnimatedVisibility(
        visible = visible.value,
        modifier = modifier
    ) {
        val containerShape = RoundedCornerShape(12.dp)
        // Colors come from a composition local, so the card follows whatever palette the
        // surrounding navigation content provides.
        val colors = gartevo.sketchar.navigation.content.NavContentLocals.colors
        val containerColor = colors.popupCardBackground
        val containerBorderWidth = 1.dp
        val containerBorderColor = colors.cardBorder
        // Padding comes before border and background, so the 12dp horizontal margin sits outside
        // both the outline and the fill. The height is fixed at 104dp whatever the text length.
        Box(
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp)
                .border(containerBorderWidth, containerBorderColor, containerShape)
                .widthIn(max = 351.dp)
                .height(104.dp)
                .background(containerColor, containerShape)
        ) {
            // Declared before the Column, so the Column's text is drawn on top of this label where
            // the two overlap.
            Text(
                text = stringResource(R.string.canvas_layers_hide),
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(horizontal = 8.dp, vertical = 7.dp)
                    .throttledClickable {
                        // Writing the shared state here starts the exit animation at once and
                        // updates every other reader of the same MutableState.
                        visible.value = false
                        // Called after the local hide, so the callback already sees visible as
                        // false.
                        onHideClick()
                    },
                style = PaywallHelper.getTextP4semiboldThemed().copy(color = colors.brand)
            )
            Column(Modifier.padding(horizontal = 15.dp, vertical = 12.dp)) {
                Text(
                    buildAnnotatedString {
                        // Only the title gets BoldFontFamily. The subtitle keeps the base style's
                        // font.
                        withStyle(SpanStyle(fontFamily = BoldFontFamily)) {
                            append(stringResource(R.string.challenge_ended_participate_hint_title))
                        }
                        // The newline keeps title and subtitle in one Text on separate lines, both
                        // using the 20sp line height set below.
                        append("\n")
                        append(stringResource(R.string.challenge_ended_participate_hint_subtitle))
                    },
                    style = PaywallHelper.textP5mediumThemed.copy(lineHeight = 20.sp)
                )
            }
        }
    }
}
