/*
 * Binds a pager item to a sketch callback, passing its id and data.
 */
package gartevo.sketchar.learn.ui.featured

import gartevo.sketchar.learn.ui.ItemData
import gartevo.sketchar.learn.ui.ItemForSchoolPager

internal fun sketchClickAction(
    onSketchClicked: (Long, ItemData) -> Unit,
    item: ItemForSchoolPager,
): () -> Unit = {
    onSketchClicked(item.id, item.data)
}
