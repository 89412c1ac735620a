/*
 * Draws a card for one of two lesson modes, chosen by isAR. The flag switches the gradient's top
 * colour, the illustration, the subtitle and title strings, and the title pill's colour. isPacked
 * makes the layout tighter: it adds wide side padding and drops the spacers around the subtitle.
 * The two previews show both modes, unpacked side by side in a row and packed stacked in a column.
 */
package gartevo.sketchar.growthplan.ui.ar_br_select

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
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
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import gartevo.sketchar.R
import gartevo.sketchar.shared.ui.chooseGradient1Top
import gartevo.sketchar.shared.ui.chooseGradient2Top
import gartevo.sketchar.shared.ui.chooseGradientBottom
import gartevo.sketchar.shared.ui.sketcharARBlueColor
import gartevo.sketchar.shared.ui.textP5mediumWhite
import gartevo.sketchar.shared.ui.textP6mediumGray5

@Composable
fun ARorBRImage(
    isAR: Boolean,
    isPacked: Boolean,
    modifier: Modifier = Modifier
) {
    // Both variants fade into the same bottom colour, so only the top colour tells the modes
    // apart.
    val brush = Brush.verticalGradient(
        colors = if (isAR) {
            listOf(chooseGradient1Top, chooseGradientBottom)
        } else {
            listOf(chooseGradient2Top, chooseGradientBottom)
        }
    )
    // Modifiers apply outermost first. The gradient therefore covers the packed padding as well,
    // and the caller's modifier is measured inside that padding.
    Column(
        modifier = Modifier
            .background(
                brush = brush,
                shape = RoundedCornerShape(12.dp)
            )
            .then(
                if (isPacked) {
                    // Packed mode insets the content by 60dp on each side while the gradient keeps
                    // the full width.
                    Modifier.padding(horizontal = 60.dp)
                } else {
                    Modifier
                }
            )
            .then(modifier),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(Modifier.size(12.dp))
        // The weight gives the illustration whatever height is left after the other children. The
        // column's height therefore decides how large the picture is, and Fit keeps its aspect
        // ratio.
        Image(
            painter = painterResource(
                if (isAR) {
                    R.drawable.growth_ar_illustration
                } else {
                    R.drawable.growth_br_illustration
                }
            ),
            contentDescription = null,
            modifier = Modifier.weight(1f),
            contentScale = ContentScale.Fit
        )
        // Packed mode leaves out this spacer and the one after the subtitle, which saves 24dp of
        // height.
        if (!isPacked) {
            Spacer(Modifier.size(12.dp))
        }
        // minLines = 2 reserves two lines of height even for a one-line subtitle. Cards placed
        // next to each other then keep their title pills level.
        Text(
            stringResource(
                if (isAR) {
                    R.string.growh_plan_lesson_ar_mode_subtitle
                } else {
                    R.string.growh_plan_lesson_digital_mode_subtitle
                }
            ),
            modifier = Modifier.padding(horizontal = 8.dp),
            style = textP6mediumGray5,
            textAlign = TextAlign.Center,
            minLines = 2
        )
        if (!isPacked) {
            Spacer(Modifier.size(12.dp))
        }

        // Padding comes before height and background, so the drawn pill is 42dp tall and the box
        // is 56dp in all. The box has no width modifier, so it wraps the title text plus its 6dp
        // padding.
        Box(
            modifier = Modifier
                .padding(horizontal = 20.dp, vertical = 7.dp)
                .height(42.dp)
                .background(
                    color = if (isAR) {
                        sketcharARBlueColor
                    } else {
                        Color.Black
                    },
                    shape = RoundedCornerShape(18.dp)
                ),
            contentAlignment = Alignment.TopStart
        ) {
            // The shared white style is copied with its size raised to 18sp.
            Text(
                stringResource(
                    if (isAR) {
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


@Preview(widthDp = 300)
@Composable
fun BRImagePreview() {
    Row(
        modifier = Modifier.width(300.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // fillMaxWidth(0.5f) gives this card 150dp of the 300dp row. The AR card has no width
        // modifier and takes its own content width.
        ARorBRImage(
            isAR = false,
            isPacked = false,
            modifier = Modifier.fillMaxWidth(0.5f)
        )
        ARorBRImage(
            isAR = true,
            isPacked = false,
        )
    }
}

@Preview(widthDp = 300)
@Composable
fun BRImagePreview2() {
    Column(
        horizontalAlignment = Alignment.Start,
    ) {
        // These calls pass no modifier, so each packed card gets its width from its content plus
        // the 60dp side padding.
        ARorBRImage(
            isAR = false,
            isPacked = true,
        )
        ARorBRImage(
            isAR = true,
            isPacked = true,
        )
    }
}
