/*
 * A click callback that reports the item's id and data together to onElementClicked.
 */
package gartevo.sketchar.learn.ui

class ItemElementClickAction(
    private val onElementClicked: (Long, ItemData) -> Unit,
    private val item: ItemForSchoolPager
) : () -> Unit {
    override fun invoke() {
        onElementClicked.invoke(item.id, item.data)
    }
}
