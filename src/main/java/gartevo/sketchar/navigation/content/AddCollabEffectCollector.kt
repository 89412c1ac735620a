/*
 * Turns add-collab effects from a flow into navigation: cancel or exit dismisses the screen, a
 * created collab dismisses and then opens the new collab, and any other effect is ignored.
 */
package gartevo.sketchar.navigation.content

import kotlinx.coroutines.flow.FlowCollector
import gartevo.sketchar.collab.add.AddCollabEffect
import gartevo.sketchar.navigation.NavAction

class AddCollabEffectCollector(
    private val onNavigationEvent: suspend (NavAction) -> Unit
) : FlowCollector<AddCollabEffect> {
    override suspend fun emit(value: AddCollabEffect) {
        handleEvent(value)
    }

    suspend fun handleEvent(value: AddCollabEffect) {
        when (value) {
            AddCollabEffect.CancelEffect, AddCollabEffect.ExitEffect  -> onNavigationEvent( NavAction.Dismiss )
            is AddCollabEffect.CollabCreated  -> {
                // Dismiss is awaited before Collab2 is sent, so the handler always gets the two
                // actions in that order.
                onNavigationEvent(NavAction.Dismiss)
                onNavigationEvent(NavAction.Collab2(value.newCollabId))
            }
            else -> {}
        }
    }
}
