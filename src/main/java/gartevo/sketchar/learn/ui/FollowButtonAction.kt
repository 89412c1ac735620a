/*
 * A click callback that passes the item's data to onFollowClicked.
 */
package gartevo.sketchar.learn.ui

class FollowButtonAction(
    private val onFollowClicked: (ItemData) -> Unit,
    private val item: ItemForSchoolPager
) : () -> Unit {
    override fun invoke() {
        onFollowClicked.invoke(item.data)
    }

}
