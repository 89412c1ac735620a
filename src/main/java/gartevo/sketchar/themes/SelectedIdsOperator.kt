/*
 * Sets a theme's favourite flag to whether its id, as a string, is in selectedIds; with ["3"],
 * theme 3 becomes favourite and theme 4 is cleared.
 */
package gartevo.sketchar.themes

import gartevo.sketchar.base.table.items.ThemeDbItem
import gartevo.sketchar.base.table.items.ThemeDbItem.Companion.copyWithFavourite
import java.util.function.UnaryOperator

class SelectedIdsOperator(val selectedIds: ArrayList<String>) : UnaryOperator<ThemeDbItem> {
    override fun apply(T: ThemeDbItem): ThemeDbItem {
        val isSelected: Boolean = selectedIds.contains(T.id.toString())
        return T.copyWithFavourite(isSelected)
    }
}
