/*
 * Draws a button whose width follows its label. A shadow image, a stretched rectangle image and
 * one line of text are stacked and centred in a Box, and ClickArea passes taps to onProCLicked.
 * The Box width comes from remembered state that the text layout callback updates. So the first
 * frame uses the screen width, and a later recomposition shrinks it to the measured text plus 27
 * dp.
 */
package gartevo.sketchar.shared.ui.sharedcomposables

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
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
import gartevo.sketchar.base.L
import gartevo.sketchar.shared.ui.ClickArea
import gartevo.sketchar.shared.ui.atyp_text_semibold
import gartevo.sketchar.shared.ui.textP6mediumWhite

@Composable
fun GetProButton(
    onProCLicked: () -> Unit
) {
    val configuration = LocalConfiguration.current
    // Multiplying screenWidthDp by density gives pixels, the same unit as the text layout width
    // later stored in tw; for example, 400 dp at density 2.5 gives 1000 px.
    val screenWidth = configuration.screenWidthDp * LocalDensity.current.density
    val intScreenWidth = screenWidth.toInt()
    // Measured text width in pixels; starts at the screen width until the text is laid out
    val tw = remember {
        mutableStateOf(intScreenWidth)
    }
    // Converts the stored pixels back to dp and adds 27 dp of margin; for example, 200 px at
    // density 2 gives 127 dp.
    Box(
        modifier = Modifier.width((tw.value / LocalDensity.current.density + 27).dp),
        contentAlignment = Alignment.Center
    ) {
        ImageLoader(
            R.drawable.contest_update_button_shadow,
            modifier = Modifier
                .padding(top = 5.dp)
        )
        // FillBounds with fillMaxWidth stretches the rectangle to the Box width at a fixed height
        // of 32 dp.
        ImageLoader(
            R.drawable.contest_update_button_rectangle,
            modifier = Modifier
                .clip(RoundedCornerShape(12.dp))
                .height(32.dp)
                .fillMaxWidth(),
            scale = ContentScale.FillBounds
        )
        Text(
            stringResource(R.string.profile_get_full_version_button_title),
            modifier = Modifier.padding(top = 4.dp),
            maxLines = 1,
            onTextLayout = remember {
                {
                    // The width is recorded only when the layout did not overflow vertically, so a
                    // clipped single-line layout keeps the previous width.
                    if (!it.didOverflowHeight) {
                        tw.value = it.size.width
                        L.d("textlayout", tw.value.toString())
                    }
                }
            },
            style = textP6mediumWhite.copy(
                fontFamily = atyp_text_semibold,
                letterSpacing = 1.sp
            )
        )
        // As the last child of the Box, it is placed above the images and the text.
        ClickArea(onProCLicked)
    }
}
