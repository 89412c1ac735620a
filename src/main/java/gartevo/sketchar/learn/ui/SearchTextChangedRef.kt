/*
 * Passes each new search string straight to the view model's onSearchChanged.
 */
package gartevo.sketchar.learn.ui

import gartevo.sketchar.learn.SchoolViewModel

internal class SearchTextChangedRef(private val viewModel: SchoolViewModel) : ((String) -> Unit){
    override fun invoke(it: String) = viewModel.onSearchChanged(it)
}
