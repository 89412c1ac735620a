/*
 * Draws one plan unit's header card, with a caption and title in a left column and the unit image
 * on the right. UnitState supplies the colour as an ARGB Int, the number, a string resource for
 * the title and the image. UnitsTitlePreview renders the card for unit 4 on black.
 */
package gartevo.sketchar.growthplan.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import gartevo.sketchar.base.UnitState
import gartevo.sketchar.ui.AdaptiveVertText
import gartevo.sketchar.ui.grayExtraLite4
import gartevo.sketchar.ui.planUnit4
import gartevo.sketchar.ui.textP5mediumSemibold
import gartevo.sketchar.ui.textP6mediumGray5Semibold
import gartevo.sketchar.ui.sharedcomposables.ImageLoader

@Composable
fun UnitsTitle(state: UnitState, onClick: (() -> Unit)? = EmptyAction) {
    // The grey background is drawn first with only the bottom corners rounded. The state-coloured
    // fill, rounded on every corner, is drawn over it, so grey shows only at the two top corners.
    Row(
        Modifier
            .fillMaxWidth()
            .heightIn(min = 90.dp)
            .background(grayExtraLite4, RoundedCornerShape(0.dp, 0.dp, 24.dp, 24.dp))
            .background(Color(state.color), RoundedCornerShape(CornerSize(24.dp))),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The column takes 65% of the row width, and the image gets the remaining space on the
        // right.
        Column(
            Modifier
                .fillMaxWidth(0.65f)
                .padding(start = 18.dp, top = 14.dp, end = 32.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The localized label is uppercased and the unit number is appended, so number 4 shows
            // as the label followed by " 4".
            Text(
                "${stringResource(gartevo.sketchar.R.string.plan_unit_title).uppercase()} ${state.number}",
                style = textP6mediumGray5Semibold
            )
            AdaptiveVertText(
                stringResource(state.title),
                Modifier.padding(top = 6.dp, bottom = 14.dp),
                maxLines = 3,
                style = textP5mediumSemibold.copy(fontSize = 20.sp)
            )
        }
        // FillHeight scales the image to the row's height, and CenterEnd keeps it against the
        // right edge.
        ImageLoader(
            state.image,
            onClick = onClick ?: {},
            scale = ContentScale.FillHeight,
            alignment = Alignment.CenterEnd,
        )
    }
}

@Preview(device = "spec:width=850px,height=2340px,dpi=440", locale = "ru")
@Composable
fun UnitsTitlePreview() {
    Box(modifier = Modifier.background(Color.Black), contentAlignment = Alignment.TopStart) {
        // The colour is passed through toArgb() because UnitState stores an Int, which UnitsTitle
        // turns back into a Color.
        UnitsTitle(UnitState(planUnit4.toArgb(), 4, gartevo.sketchar.R.string.plan_unit_subtitle_4, gartevo.sketchar.R.drawable.unit_4_image))
    }
}
