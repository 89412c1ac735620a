/*
 * A no-argument function that starts the categories tab switch as a new coroutine in the given
 * scope. It returns that coroutine's `Job`, so the caller can cancel or join it.
 */
package gartevo.sketchar.explorev3.ui.featured

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import gartevo.sketchar.explorev3.ExploreViewModel

class CategoriesTabLauncher(
    private val scope: CoroutineScope,
    private val toTab: suspend (ExploreViewModel.Tab) -> Unit,
) : Function0<Job> {
    override fun invoke(): Job {
        return scope.launch(block = CategoriesTabCoroutine(toTab = toTab))
    }
}
