/*
 * Sends a DefaultNameEvent carrying the name fixed at construction to the handler each time it is
 * invoked.
 */
package gartevo.sketchar.collab.add.ui

import kotlin.jvm.internal.Lambda
import gartevo.sketchar.collab.add.AddCollabEvent

internal class EmitDefaultNameEvent(
    val onEvent: Function1<AddCollabEvent, Unit>,
    val defaultName: String
) : Lambda<Unit>(0), Function0<Unit> {

    override fun invoke() {
        onEvent.invoke(AddCollabEvent.DefaultNameEvent(defaultName))
    }
}
