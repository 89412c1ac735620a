/*
 * Shows a slide-down menu of drawing surfaces: the tripod and paper rows always, and a third row
 * only when supportState is SUPPORTED_ON. Each row's checkmark compares
 * surfaceMenuState.selectedType with its own fixed string. Taps go through the per-row lambda
 * wrappers to onCheckmarkClick, and closing goes to onClose. The menu height is worked out from
 * the row count before the menu is laid out.
 */
package gartevo.sketchar.draw.compose.surface

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.draw.compose.ARCoreState
import gartevo.sketchar.draw.state.SurfaceMenuState
import gartevo.sketchar.ui.sharedcomposables.SlideDownMenu

/**
 * Surface menu: tripod, paper and, while ARCore is supported and switched on, the wall (floor)
 * mode. Each row reports its type string through onCheckmarkClick; the checked row follows
 * surfaceMenuState.selectedType.
 */
@Composable
fun SurfaceTools(
    surfaceMenuState: SurfaceMenuState,
    supportState: ARCoreState,
    onClose: () -> Unit,
    onCheckmarkClick: (type: String) -> Unit,
    dark: Boolean = false,
    modifier: Modifier = Modifier,
) {
    // Any other ARCore state hides the third row and drops its 70 from the height.
    val floorShown = supportState == ARCoreState.SUPPORTED_ON
    // Same sizing as the settings menu: 266 for the first row plus 70 for each further row.
    val menuHeight = 266 + 70 + (70.takeIf { floorShown } ?: 0)
    // With two rows the height is 266 + 70 = 336; with the third row it is 406.
    SlideDownMenu(surfaceMenuState.visibility, null, menuHeight, OnCloseLambda(onClose), modifier) {
        Column(
            modifier = Modifier.padding(start = 20.dp, top = 72.dp, end = 20.dp),
            verticalArrangement = Arrangement.spacedBy(1.dp)
        ) {
            // The comparison is an exact string match, so a selectedType that matches none of the
            // literals leaves every row unchecked.
            SurfaceOption(
                R.drawable.draw_surface_tripod_white,
                stringResource(R.string.draw_tool_tripod),
                false,
                surfaceMenuState.selectedType == "tripod",
                TripodSelectLambda(onCheckmarkClick),
                dark
            )
            SurfaceOption(
                R.drawable.draw_surface_paper_white,
                stringResource(R.string.draw_tool_paper),
                false,
                surfaceMenuState.selectedType == "paper",
                PaperSelectLambda(onCheckmarkClick),
                dark
            )
            if (floorShown) {
                // This row's checked test uses "floor" while its label is the wall string, and a
                // "floor" selection shows no checkmark while this row is hidden.
                SurfaceOption(
                    R.drawable.draw_surface_floor_white,
                    stringResource(R.string.draw_tool_wall),
                    false,
                    surfaceMenuState.selectedType == "floor",
                    FloorSelectLambda(onCheckmarkClick),
                    dark
                )
            }
        }
    }
}
