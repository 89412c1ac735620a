/*
 * Function object that passes every create-room event it receives, unchanged, to the view model's
 * onEvent, so it can serve wherever an event callback is expected.
 */
package gartevo.sketchar.navigation.content

import gartevo.sketchar.collab.createroom.CreateRoomEvent
import gartevo.sketchar.collab.createroom.CreateRoomViewModel

internal class CreateRoomEventForwarder(private val viewModel: CreateRoomViewModel) :
    (CreateRoomEvent) -> Unit {
    override fun invoke(it: CreateRoomEvent) = run {
        viewModel.onEvent(it)
    }
}
