/*
 * Groups brush ids under an id and a string-resource title.
 */
package gartevo.sketchar.brush.state

import androidx.annotation.StringRes

class BrushCategory(val id: Int, @StringRes val title: Int, val brushesIds: List<Int>)
