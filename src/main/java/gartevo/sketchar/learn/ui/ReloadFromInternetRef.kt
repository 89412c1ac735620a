package gartevo.sketchar.learn.ui

import gartevo.sketchar.learn.SchoolViewModel

/**
 * Function object that starts reloadFromInternet (reloadCategories) on the held view model.
 */
internal class ReloadFromInternetRef(private val viewModel: SchoolViewModel) : (() -> Unit) {
    override fun invoke() = viewModel.reloadCategories()
}
