/*
 * Adapts the view model's onElementClicked to a two-argument lambda, forwarding the id and pager
 * item unchanged wherever that callback shape is expected.
 */
package gartevo.sketchar.navigation.content

import gartevo.sketchar.learn.SchoolViewModel
import gartevo.sketchar.learn.ui.ItemForSchoolPagerData

/** Invokes [SchoolViewModel.onElementClicked] with the given id and item. */
internal class SchoolElementClickAdapter(private val viewModel: SchoolViewModel) : (Long, ItemForSchoolPagerData) -> Unit {
    override fun invoke(id: Long, item: ItemForSchoolPagerData) {
        viewModel.onElementClicked(id, item)
    }
}
