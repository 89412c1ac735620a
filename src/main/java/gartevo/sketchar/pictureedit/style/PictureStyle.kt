/*
 * Lists the selectable picture styles and ties each one to the string resource used as its title.
 */
package gartevo.sketchar.pictureedit.style

import androidx.annotation.StringRes
import gartevo.sketchar.R

/**
 * The declaration order sets each constant's ordinal and the order returned by values().
 */
enum class PictureStyle(@StringRes val titleId: Int) {
	ORIGINAL(R.string.sketcher_original_button_title),
	SIMPLE(R.string.sketchify_look_simple),
	PENCIL(R.string.sketchify_look_pencil),
	COLOR(R.string.sketchify_look_color),
	LESSON(R.string.picture_style_lesson),
	COLORING(R.string.picture_style_coloring);
}
