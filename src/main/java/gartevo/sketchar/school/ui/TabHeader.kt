/*
 * Draws a 64dp header row with a localized title on the left and, while Products.PRODUCTS is not
 * unlocked, a pill-shaped full-version button on the right. The button width is kept in remembered
 * state in pixels. The label's onTextLayout callback writes its measured width back into that
 * state, and the Box recomposes to that width plus 27dp. ClickArea is given onProCLicked and is
 * placed over the button.
 */
package gartevo.sketchar.school.ui

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import gartevo.sketchar.R
import gartevo.sketchar.purchase.Products
import gartevo.sketchar.ui.atyp_text_semibold
import gartevo.sketchar.ui.textP1Display
import gartevo.sketchar.ui.textP6mediumWhite
import gartevo.sketchar.ui.sharedcomposables.ImageLoader
import gartevo.sketchar.view.L

@Composable
fun TabHeader(
    @StringRes titleId: Int,
    onProCLicked: () -> Unit
) {
    Row(
        modifier = Modifier
            .padding(top = 2.dp)
            .height(64.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            stringResource(id = titleId),
            modifier = Modifier
                .padding(start = 20.dp),
            style = textP1Display
        )
        if (!Products.PRODUCTS.isUnlocked()) {
            // Starts at the screen width in pixels, then shrinks to the measured text width
            val screenWidthPx =
                (LocalConfiguration.current.screenWidthDp * LocalDensity.current.density).toInt()
            // remember has no key, so the starting screenWidthPx is stored once and ignored on
            // later recompositions; from then on only onTextLayout changes the value.
            val buttonWidth = remember { mutableStateOf(screenWidthPx) }
            // Converts pixels back to dp with float division. For example, a 210 px label at
            // density 3.0 gives 210 / 3 + 27 = 97dp.
            Box(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .width(
                        (buttonWidth.value / LocalDensity.current.density + 27).dp
                    ),
                contentAlignment = Alignment.TopStart
            ) {
                // Box draws children in order, so this shadow, pushed 5dp down, sits underneath
                // the rectangle.
                ImageLoader(
                    resId = R.drawable.contest_update_button_shadow,
                    modifier = Modifier
                        .padding(top = 5.dp)
                        .align(Alignment.Center)
                )
                // FillBounds stretches the image to the full Box width and 32dp height inside the
                // rounded clip.
                ImageLoader(
                    resId = R.drawable.contest_update_button_rectangle,
                    modifier = Modifier
                        .clip(RoundedCornerShape(12.dp))
                        .height(32.dp)
                        .fillMaxWidth()
                        .align(Alignment.Center),
                    scale = ContentScale.FillBounds
                )
                // maxLines = 1 keeps the label on one line, so the measured width covers the whole
                // string.
                Text(
                    stringResource(id = R.string.profile_get_full_version_button_title),
                    modifier = Modifier
                        .padding(top = 4.dp)
                        .align(Alignment.Center),
                    style = textP6mediumWhite.copy(
                        fontFamily = atyp_text_semibold,
                        letterSpacing = 1.sp,
                    ),
                    maxLines = 1,
                    onTextLayout = {
                        if (!it.didOverflowHeight) {
                            // With the default structural equality policy, writing an unchanged
                            // width does not recompose again. This stops the resize loop after one
                            // pass.
                            buttonWidth.value = it.size.width
                            // Logs the width in pixels on every layout that passes the height
                            // check.
                            L.d("textlayout", buttonWidth.value.toString())
                        }
                    }
                )
                // ClickArea is added last, so it is drawn above the images and the label.
                ClickArea(onProCLicked)
            }
        }
    }
}
