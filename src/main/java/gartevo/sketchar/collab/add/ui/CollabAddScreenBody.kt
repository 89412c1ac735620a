/*
 * Captures the state, event callback and changed bits of one CollabAddScreen call, so that
 * invoking it with a Composer runs CollabAddScreen again with the same inputs.
 */
package gartevo.sketchar.collab.add.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import kotlin.jvm.internal.Lambda
import gartevo.sketchar.collab.add.AddCollabEvent
import gartevo.sketchar.collab.add.AddCollabState

// Restarts the screen composition with the captured arguments.
internal class CollabAddScreenBody(
    val state: AddCollabState,
    val onEvent: Function1<AddCollabEvent, Unit>,
    val changed: Int
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, flags: Int) {
        // Bit 0 is set before updateChangedFlags, so changed 4 becomes 5.
        CollabAddScreen(state, onEvent, composer, updateChangedFlags(changed or 1))
    }
}
