/*
 * Function object that launches the archive tab switch as a coroutine.
 */
package gartevo.sketchar.explorev3.ui.featured

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import gartevo.sketchar.explorev3.ExploreViewModel

internal class ArchiveTabLauncher(
    private val scope: CoroutineScope,
    private val toTab: suspend (ExploreViewModel.Tab) -> Unit
) : () -> Job {
    /**
     * Each call starts a new coroutine in scope and returns its Job, which the caller can cancel.
     */
    override fun invoke(): Job = scope.launch { ArchiveTabSelector(toTab) }
}
