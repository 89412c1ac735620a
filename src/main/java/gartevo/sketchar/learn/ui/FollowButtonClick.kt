/*
 * A click callback that passes item.data to onFollowClicked, the same as FollowButtonAction.
 */
package gartevo.sketchar.learn.ui

class FollowButtonClick(
    private val onFollowClicked: (ItemData)-> Unit,
    private val item: ItemForSchoolPager
) : () -> Unit {
    override fun invoke() {
        onFollowClicked.invoke((item.data))
    }
}
