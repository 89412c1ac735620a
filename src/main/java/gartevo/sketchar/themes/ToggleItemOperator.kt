/*
 * Flips the favourite flag of the theme whose id equals itemId and returns every other theme
 * unchanged; a null flag counts as false, so it becomes true.
 */
package gartevo.sketchar.themes

import gartevo.sketchar.base.table.items.ThemeDbItem
import gartevo.sketchar.base.table.items.ThemeDbItem.Companion.copyWithFavourite
import java.util.function.UnaryOperator

class ToggleItemOperator(val itemId: Long) : UnaryOperator<ThemeDbItem> {
    override fun apply(itemToCheck: ThemeDbItem): ThemeDbItem {
        return if (itemToCheck.id == itemId) {
            itemToCheck.copyWithFavourite(!(itemToCheck.is_favourite ?: false))
        } else {
            itemToCheck
        }
    }
}
