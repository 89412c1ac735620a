/*
 * Supplies the streak state by reading the model's current streak value on each call.
 */
package gartevo.sketchar.collab

import gartevo.sketchar.shared.ui.sharedcomposables.StreakState

internal class RoomStateProvider(private val model: CollabTabViewModel) : () -> StreakState {
    override fun invoke(): StreakState = model.streakHelper.streakState.value
}
