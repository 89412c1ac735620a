/*
 * Records the measured grid size into shared state and picks a label size from how wide the grid
 * is compared with one row's height.
 */
package gartevo.sketchar.onboarding.ui.themes

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

class ThemeGridSizeHandler(
	private val rowCount: Int,
	private val heightForThemes: MutableState<Int>,
	private val width: MutableState<Int>,
	private val textSize: MutableState<TextUnit>
) : (LayoutCoordinates) -> Unit {
	override fun invoke(coordinates: LayoutCoordinates) {
		heightForThemes.value = coordinates.size.height
		width.value = coordinates.size.width
		// This is integer division, so rowCount must be nonzero. For example, a height of 600 with
		// 3 rows gives 200, so any width above 900 selects 8.sp.
		val itemHeight = heightForThemes.value / rowCount
		// Smaller text when the grid is wide compared to a single row
		textSize.value = if (width.value > itemHeight * 4.5) 8.sp else 12.sp
	}
}
