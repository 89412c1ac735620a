package gartevo.sketchar.onboarding.ui.shared

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates

// Drops the subtitle when the list has less height than all its rows and gaps need.
internal fun ElementsLayoutCheck(
    elementsList: List<String>,
    density: Float,
    subtitleRes: MutableState<Int?>
): (LayoutCoordinates) -> Unit {
    // Rows are 60dp and gaps 6dp. For 5 items that is 5*60 + 4*6 = 324dp, or 648px at density 2.
    return { coordinates: LayoutCoordinates ->
        val listHeight = coordinates.size.height
        // With an empty list this is -6, so the subtitle is kept.
        val totalHeightOfAllElements = (elementsList.size * 60) +
                ((elementsList.size - 1) * 6)
        if (listHeight < totalHeightOfAllElements * density) {
            // The subtitle is only ever cleared here, never restored.
            subtitleRes.value = null
        }
    }
}
