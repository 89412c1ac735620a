/*
 * Turns reloading the school view model's categories into a no-argument callback.
 */
package gartevo.sketchar.learn.ui

import gartevo.sketchar.learn.SchoolViewModel

class SchoolRefreshAction(private val viewModel: SchoolViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.reloadCategories()
    }
}
