/*
 * Callback that asks the school view model to reload its categories each time it is invoked.
 */
package gartevo.sketchar.navigation.content

import gartevo.sketchar.learn.SchoolViewModel

class SchoolResetAction(
    private val viewModel: SchoolViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.reloadCategories()
    }
}
