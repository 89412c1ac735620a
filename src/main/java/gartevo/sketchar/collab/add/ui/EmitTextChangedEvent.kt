/*
 * Forwards each string it receives to the handler as AddCollabEvent.NameEvent.
 */
package gartevo.sketchar.collab.add.ui

import kotlin.jvm.internal.Lambda
import gartevo.sketchar.collab.add.AddCollabEvent

internal class EmitTextChangedEvent(
    val onEvent: Function1<AddCollabEvent, Unit>
) : Lambda<Unit>(1), Function1<String, Unit> {

    override fun invoke(it: String) {
        // The text is passed unchanged, so "Sky" gives NameEvent("Sky").
        onEvent.invoke(AddCollabEvent.NameEvent(it))
    }
}
