/*
 * Function object that passes a clicked item to the school view model's onFollowClicked.
 */
package gartevo.sketchar.learn.ui

import gartevo.sketchar.learn.SchoolViewModel

internal class ViewModelItemClickLambda(private val viewModel: SchoolViewModel) : (ItemData) -> Unit {

    override fun invoke(item: ItemData) {
        viewModel.onFollowClicked(item)
    }
}
