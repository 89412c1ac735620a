/*
 * Each time this callback is invoked, it launches StreakEventCoroutine for the view model in the
 * given scope and returns without waiting for it.
 */
package gartevo.sketchar.navigation.content

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import gartevo.sketchar.streak.StreakViewModel

internal class StreakRefreshCallback(
    private val coroutineScope: CoroutineScope,
    private val viewModel: StreakViewModel
) : () -> Unit {
    override fun invoke() {
        coroutineScope.launch { StreakEventCoroutine(viewModel)() }
    }

}
