/*
 * Maps a slider position to a color count on the coloring settings.
 */
package gartevo.sketchar.pictureedit.style

import kotlin.math.roundToInt

fun ControlsSliderCallback(controls: ColoringSettings, range: Float) =
	{ pos: Float ->
		controls.onColors((pos * range).roundToInt() + 12)
	}
