/*
 * Turns a follow tap on a school pager item into a call to the view model's onFollowClick with
 * that item.
 */
package gartevo.sketchar.navigation.content

import gartevo.sketchar.learn.SchoolViewModel
import gartevo.sketchar.learn.ui.ItemForSchoolPagerData

internal class SchoolFollowClickAdapter(
    private val viewModel: SchoolViewModel
) : (ItemForSchoolPagerData) -> Unit {
    override fun invoke(item: ItemForSchoolPagerData) {
        viewModel.onFollowClick(item)
    }
}
