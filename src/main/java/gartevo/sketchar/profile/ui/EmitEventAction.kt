/*
 * Sends one fixed event, chosen at construction, into the view model's profileEvents flow. Callers
 * need a coroutine.
 */
package gartevo.sketchar.profile.ui

import gartevo.sketchar.profile.ProfileViewModel

internal class EmitEventAction(
    private val model: ProfileViewModel,
    private val event: ProfileUIEvent
) {
    suspend fun invoke() {
        model.profileEvents.emit(event)
    }
}
