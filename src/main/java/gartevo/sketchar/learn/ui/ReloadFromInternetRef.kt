package gartevo.sketchar.learn.ui

import gartevo.sketchar.learn.SchoolViewModel

/**
 * Function object that forwards to reloadFromInternet on the held view model.
 */
internal class ReloadFromInternetRef(private val viewModel: SchoolViewModel) : (() -> Unit) {
    override fun invoke() = viewModel.reloadFromInternet()
}
