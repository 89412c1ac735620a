/*
 * Turns a refresh request into a plain no-argument callback. Each call launches a separate
 * coroutine in the given scope that emits RefreshClicked through FeaturedEventEmitter, and it
 * returns without waiting for the emit to finish.
 */
package gartevo.sketchar.learn.ui.featured

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import gartevo.sketchar.learn.SchoolViewModel

private class LaunchFeaturedLoad(
    private val scope: CoroutineScope,
    private val viewModel: SchoolViewModel,
) : () -> Unit {
    override fun invoke() {
        scope.launch { FeaturedEventEmitter(viewModel) }
    }
}
