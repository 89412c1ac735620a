/*
 * Wraps the school view model's category reload as a no-argument click callback.
 */
package gartevo.sketchar.navigation.content

import gartevo.sketchar.learn.SchoolViewModel

internal class SchoolReloadAction(
    private val viewModel: SchoolViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.reloadCategories()
    }
}
