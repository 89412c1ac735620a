/*
 * Suspending effect that emits its single stored profile UI event into the view model's
 * profileEvents each time it is invoked.
 */
package gartevo.sketchar.navigation.content

import kotlinx.coroutines.CoroutineScope
import gartevo.sketchar.profile.ProfileViewModel
import gartevo.sketchar.profile.ui.ProfileUiEvent

internal class ProfileEventEmitEffect(
    private val viewModel: ProfileViewModel,
    private val event: ProfileUiEvent
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.profileEvents.emit(event)
    }
}
