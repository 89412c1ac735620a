/*
 * Draws a full-version upgrade button whose width follows the measured width of its title. A
 * shadow image, a rounded background stretched to the box width, the one-line title and a click
 * area are stacked in one centred Box. The Text's layout callback writes the title's pixel width
 * into remembered state, which recomposes the Box at that width plus 27 dp.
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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import gartevo.sketchar.R
import gartevo.sketchar.shared.ui.ClickArea
import gartevo.sketchar.shared.ui.getMainFontFamily
import gartevo.sketchar.shared.ui.getTextP6mediumWhite

@Composable
fun ProUpgradeButton(
    onProCLicked: () -> Unit
) {
    val screenWidth = LocalConfiguration.current.screenWidthDp
    val screenDensity = LocalDensity.current.density
    // This starts at the screen width in pixels, for example 360 dp at density 3 gives 1080 px, so
    // the first frame is 387 dp wide until the title reports its width.
    var buttonWidth: Int by remember { mutableStateOf((screenDensity * screenWidth).toInt()) }
    // buttonWidth is in pixels, so dividing by density turns it back into dp before the 27 dp
    // margin is added; a 300 px title at density 3 gives 127 dp.
    Box(
        modifier = Modifier
            .width((buttonWidth / LocalDensity.current.density + 27).dp)
            .semantics(mergeDescendants = false, GetProButtonSemantics),
        contentAlignment = Alignment.Center
    ) {
        ResourceImage(
            resId = R.drawable.contest_update_button_shadow,
            modifier = Modifier.padding(top = 5.dp))

        ResourceImage(
            resId = R.drawable.contest_update_button_rectangle,
            modifier = Modifier
                .clip(RoundedCornerShape(12.dp))
                .height(32.dp)
                .fillMaxWidth(),
            contentScale = ContentScale.FillBounds
        )
        // maxLines = 1 keeps the reported width that of a single line; a changed width updates
        // buttonWidth and recomposes the Box.
        Text(
            text = stringResource(R.string.profile_get_full_version_button_title),
            modifier = Modifier.padding(top = 4.dp),
            maxLines = 1,
            style = getTextP6mediumWhite().copy(fontFamily = getMainFontFamily(), letterSpacing = 1.sp),
            onTextLayout = { layoutResult ->
                buttonWidth = layoutResult.size.width
            }
        )
        // This is added last, so it sits above the images and the text in the Box's stacking
        // order.
        ClickArea(onProCLicked)
    }
}
