/*
 * Turns a no-argument callback into a single AddCollabEvent.ConfirmEvent sent to the stored
 * handler.
 */
package gartevo.sketchar.collab.add.ui

import kotlin.jvm.internal.Lambda
import gartevo.sketchar.collab.add.AddCollabEvent

internal class EmitBackEvent(
    val onEvent: Function1<AddCollabEvent, Unit>
) : Lambda<Unit>(0), Function0<Unit> {

    /**
     * Takes no input, so the event carries nothing from the caller.
     */
    override fun invoke() {
        onEvent.invoke(AddCollabEvent.ConfirmEvent)
    }
}
