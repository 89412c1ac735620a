/*
 * Pro button handler that calls onProClicked on the held view model.
 */
package gartevo.sketchar.learn.ui

import gartevo.sketchar.learn.SchoolViewModel

internal class ProClickedRef(private val viewModel: SchoolViewModel) : (() -> Unit) {
    override fun invoke() = viewModel.onProClicked()
}
