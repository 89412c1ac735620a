/*
 * Forwards each search text change to the view model unchanged, as a plain String callback.
 */
package gartevo.sketchar.navigation.content

import gartevo.sketchar.learn.SchoolViewModel

/** Invokes [SchoolViewModel.onSearchTextChanged]. */
internal class SchoolSearchTextAdapter(private val viewModel: SchoolViewModel) : (String) -> Unit {
    override fun invoke(text: String) = viewModel.onSearchTextChanged(text)
}
