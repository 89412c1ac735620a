/*
 * A zero-argument callback that sends OneContestEvent.ShowPrompt to the captured onEvent each time
 * it runs.
 */
package gartevo.sketchar.onecontest.ui

import gartevo.sketchar.onecontest.OneContestEvent
import kotlin.jvm.internal.Lambda
import kotlin.jvm.functions.Function0

internal class EmitEventAction(
    private val onEvent: (OneContestEvent) -> Unit,
) : Lambda<Unit>(0),
    Function0<Unit> {
    override fun invoke() {
        onEvent(OneContestEvent.ShowPrompt)
    }
}
