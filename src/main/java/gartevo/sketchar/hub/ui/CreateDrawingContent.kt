/*
 * Draws the "create drawing" hub card inside a BoxWithConstraints, placing every piece in
 * proportion to the box width. Horizontal offsets and widths are design sizes multiplied by
 * `scale`, while vertical sizes stay in fixed dp or follow the box height. From back to front it
 * draws a one-line title, a shadowed card shape, an animated close button and a full-size click
 * area.
 */
package gartevo.sketchar.hub.ui

import androidx.compose.foundation.background
import gartevo.sketchar.shared.ui.ClickArea
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import gartevo.sketchar.R
import gartevo.sketchar.navigation.content.NavContentColors
import gartevo.sketchar.navigation.content.NavContentLocals
import gartevo.sketchar.shared.ui.extension.shadowRoundRect
import gartevo.sketchar.shared.ui.getTextP4mediumThemed

internal class CreateDrawingContent(private val onClick: () -> Unit) {
    @Composable
    operator fun invoke(constraints: BoxWithConstraintsScope) = with(constraints) {
        // Dp divided by Dp gives a plain Float, so a box exactly the design width gives scale 1,
        // and one half as wide gives 0.5, halving every horizontal measurement below.
        val scale = maxWidth / animatedButtonsDesignWidth
        val textColor = NavContentLocals.current.onSurfaceColor
        // The title stays on one line and is ellipsized, so a long translation is cut off inside
        // its 67.6*scale dp width instead of wrapping into the card below.
        Text(
            stringResource(R.string.main_create_drawing),
            Modifier
                .padding(start = (scale * 14.4f).dp, top = 15.dp)
                .width((67.6f * scale).dp),
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1,
            style = getTextP4mediumThemed().copy(color = textColor, fontSize = 14.sp, lineHeight = 15.sp)
        )
        // The card shape starts 15dp from the top, and subtracting 30dp from the height leaves the
        // same 15dp below it. At scale 1 it spans x from 86dp to 140dp.
        Box(
            Modifier
                .offset((86.0f * scale).dp, 15.dp)
                .width((54.0f * scale).dp)
                .height(maxHeight - 30.dp)
                .shadowRoundRect(Color(0x0D000000), 4.dp, 3.dp, cornerRadius = 3.dp, blurRadius = 10.dp)
                .background(NavContentColors.cardBackground, RoundedCornerShape(3.dp))
        )
        val closeButtonSize = 33.dp
        // The button is shifted back by fractions of its own size so that it overlaps the card. At
        // scale 1 with a 100dp tall box, x = 60 - 33*0.165 = 54.555dp and y = 50 - 33*0.68 =
        // 27.56dp.
        AnimatedCloseButton(
            modifier = Modifier.offset(
                (scale * 60.0f).dp - closeButtonSize * 0.165f,
                maxHeight / 2 - closeButtonSize * 0.68f
            ),
            size = closeButtonSize
        ) {}
        // Emitted last, so it is the topmost child and covers the whole card for taps.
        ClickArea(onClick)
    }
}
