/*
 * Lays out the six style options as two centered rows of three equal-width tiles, and each tile
 * reads its checked state from the list of selected ids. Each tile passes its string resource id
 * and its lowercase analytics name to the shared listener. This composable only reads the list and
 * never changes it. Because the list is snapshot state, adding or removing an id recomposes the
 * body and updates the tiles.
 */
package gartevo.sketchar.onboarding.ui.style

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R

/** The page body: the style options in two rows of three. */
internal class StyleListContent internal constructor(
    private val selectedElements: SnapshotStateList<Int>,
    private val onCheckedListener: (Int, String) -> Unit,
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(scope: ColumnScope) {
    // Fills the width and centers its children horizontally, so both rows sit in the middle of the
    // page.
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
    // The 12 dp side padding and the two 9 dp spacers come off the row width first, and weight(1f)
    // splits what is left evenly. For example, a 360 dp width leaves 360 - 24 - 18 = 318 dp, so
    // each tile is 106 dp wide.
    Row(modifier = Modifier.padding(horizontal = 12.dp)) {
    // The checked flag tests for the same resource id that is passed as textRes, so that id is the
    // selection key and must differ from tile to tile.
    toggleOption(
        checked = selectedElements.contains(R.string.onboarding_style_detailed),
        textRes = R.string.onboarding_style_detailed,
        imageRes = R.drawable.onboarding_style_image_6,
        onCheckedListener = onCheckedListener,
        analyticsName = "detailed",
        modifier = Modifier.weight(1f)
    )
    Spacer(modifier = Modifier.width(9.dp))
    toggleOption(
        checked = selectedElements.contains(R.string.onboarding_style_minimalism),
        textRes = R.string.onboarding_style_minimalism,
        imageRes = R.drawable.onboarding_style_image_1,
        onCheckedListener = onCheckedListener,
        analyticsName = "minimalism",
        modifier = Modifier.weight(1f)
    )
    Spacer(modifier = Modifier.width(9.dp))
    toggleOption(
        checked = selectedElements.contains(R.string.onboarding_style_doodle),
        textRes = R.string.onboarding_style_doodle,
        imageRes = R.drawable.onboarding_style_image_2,
        onCheckedListener = onCheckedListener,
        analyticsName = "doodle",
        modifier = Modifier.weight(1f)
    )
    }
    // This 9 dp vertical gap matches the 9 dp horizontal spacers, so the grid's gaps are even.
    Spacer(modifier = Modifier.height(9.dp))
    Row(modifier = Modifier.padding(horizontal = 12.dp)) {
    toggleOption(
        checked = selectedElements.contains(R.string.onboarding_style_colorful),
        textRes = R.string.onboarding_style_colorful,
        imageRes = R.drawable.onboarding_style_image_3,
        onCheckedListener = onCheckedListener,
        analyticsName = "colorful",
        modifier = Modifier.weight(1f)
    )
    Spacer(modifier = Modifier.width(9.dp))
    toggleOption(
        checked = selectedElements.contains(R.string.onboarding_style_abstraction),
        textRes = R.string.onboarding_style_abstraction,
        imageRes = R.drawable.onboarding_style_image_4,
        onCheckedListener = onCheckedListener,
        analyticsName = "abstraction",
        modifier = Modifier.weight(1f)
    )
    Spacer(modifier = Modifier.width(9.dp))
    // Each analytics name must stay paired with its id, because the selection toggle adds and
    // removes the name together with the id.
    toggleOption(
        checked = selectedElements.contains(R.string.onboarding_style_monochrome),
        textRes = R.string.onboarding_style_monochrome,
        imageRes = R.drawable.onboarding_style_image_5,
        onCheckedListener = onCheckedListener,
        analyticsName = "monochrome",
        modifier = Modifier.weight(1f)
    )
    }
    }
    }
}
