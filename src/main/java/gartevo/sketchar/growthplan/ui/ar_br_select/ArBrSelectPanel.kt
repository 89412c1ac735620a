/*
 * Draws one card for choosing between two modes, where isAr picks the gradient's top colour, the
 * illustration, the subtitle, the title and the colour of the title's pill, while both variants
 * share chooseGradientBottom. Children stack top to bottom: a 12dp gap, the illustration stretched
 * over whatever height is left, the subtitle, the pill holding the title, and another 12dp gap.
 * isCompact adds 60dp of horizontal padding inside the rounded gradient and removes the two 12dp
 * gaps around the subtitle, so the spare height goes to the illustration instead.
 */
package gartevo.sketchar.growthplan.ui.ar_br_select

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import gartevo.sketchar.R
import gartevo.sketchar.account.compose.themeSurfaceColor
import gartevo.sketchar.navigation.content.NavContentLocals
import gartevo.sketchar.shared.ui.chooseGradient1Top
import gartevo.sketchar.shared.ui.chooseGradient2Top
import gartevo.sketchar.shared.ui.chooseGradientBottom
import gartevo.sketchar.shared.ui.sketcharARBlueColor
import gartevo.sketchar.shared.ui.textP5mediumWhite
import gartevo.sketchar.shared.ui.textP6mediumThemed

@Composable
fun ModeSelectCard(
    isAr: Boolean,
    isCompact: Boolean,
    modifier: Modifier = Modifier
) {
    // Compact padding is chained after the background, so the gradient still covers the padded
    // strip. The caller's modifier comes after that padding, so any size the caller sets measures
    // the area inside it.
    val boxModifier = if (isCompact) {
        Modifier
            .padding(horizontal = 60.dp)
    } else {
        Modifier
    }
    val gradient = if (isAr) {
        Brush.verticalGradient(
            colors = listOf(chooseGradient1Top, chooseGradientBottom)
        )
    } else {
        Brush.verticalGradient(
            colors = listOf(chooseGradient2Top, chooseGradientBottom)
        )
    }
    Column(
        modifier = Modifier
            .background(
                gradient,
                shape = RoundedCornerShape(12.dp)
            )
            .then(boxModifier)
            .then(modifier),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(Modifier.size(12.dp))
        // weight(1f, true) makes the image take all height left after the other children are
        // measured, which needs the card to get a bounded height from its caller; Fit then scales
        // the drawing into that box without cropping.
        Image(
            painter = painterResource(
                if (isAr) {
                    R.drawable.growth_ar_illustration
                } else {
                    R.drawable.growth_br_illustration
                }
            ),
            contentDescription = null,
            modifier = Modifier.weight(1f, true),
            contentScale = ContentScale.Fit
        )
        if (!isCompact)
            Spacer(modifier = Modifier.size(12.dp))
        // minLines = 2 reserves two lines of height, so a one-line subtitle leaves the
        // illustration and pill at the same positions as a two-line one in a card of the same
        // size.
        Text(
            text = stringResource(
                if (isAr) {
                    R.string.growh_plan_lesson_ar_mode_subtitle
                } else {
                    R.string.growh_plan_lesson_digital_mode_subtitle
                }
            ),
            modifier = Modifier
                .padding(horizontal = 8.dp),
            style = textP6mediumThemed.copy(
                color = NavContentLocals.themeSurfaceColor()
            ),
            textAlign = TextAlign.Center,
            minLines = 2
        )
        if (!isCompact)
            Spacer(modifier = Modifier.size(12.dp))
        // The padding comes before height and background, so the coloured pill is exactly 42dp
        // tall inside a 7dp margin above and below, 56dp in total; with no width set, the pill
        // wraps the title plus its 6dp side padding.
        Box(
            modifier = Modifier
                .padding(horizontal = 20.dp, vertical = 7.dp)
                .height(42.dp)
                .background(
                    color = if (isAr) {
                        sketcharARBlueColor
                    } else {
                        Color.Black
                    },
                    shape = RoundedCornerShape(18.dp)
                )
        ) {
            Text(
                text = stringResource(
                    if (isAr) {
                        R.string.growh_plan_lesson_ar_mode_title
                    } else {
                        R.string.growh_plan_lesson_digital_mode_title
                    }
                ),
                modifier = Modifier
                    .align(Alignment.Center)
                    .padding(horizontal = 6.dp),
                style = textP5mediumWhite.copy(fontSize = 18.sp),
                textAlign = TextAlign.Center
            )
        }
        Spacer(Modifier.size(12.dp))
    }
}
