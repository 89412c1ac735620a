/*
 * Sends AddCollabEvent.CancelEvent to the stored handler on each invocation and takes no
 * arguments.
 */
package gartevo.sketchar.collab.add.ui

import kotlin.jvm.internal.Lambda
import gartevo.sketchar.collab.add.AddCollabEvent

internal class EmitDismissEvent(
    val onEvent: Function1<AddCollabEvent, Unit>
) : Lambda<Unit>(0), Function0<Unit> {

    override fun invoke() {
        onEvent.invoke(AddCollabEvent.CancelEvent)
    }
}
