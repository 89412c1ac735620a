/*
 * Forwards each string it receives to the handler, wrapped in AddCollabEvent.DescriptionEvent.
 */
package gartevo.sketchar.collab.add.ui

import kotlin.jvm.internal.Lambda
import gartevo.sketchar.collab.add.AddCollabEvent

internal class EmitNameChangedEvent(
    val onEvent: Function1<AddCollabEvent, Unit>
) : Lambda<Unit>(1), Function1<String, Unit> {

    override fun invoke(it: String) {
        // The text is passed unchanged, so "Sky" yields DescriptionEvent("Sky").
        onEvent.invoke(AddCollabEvent.DescriptionEvent(it))
    }
}
