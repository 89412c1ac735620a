/*
 * Sets the semantics test tag "learn_drag_handle" on the receiver, so UI tests can locate the node
 * that carries it.
 */
package gartevo.sketchar.learn.ui.featured

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag

private object DragHandleSemanticsLambda : Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.testTag = "learn_drag_handle"
    }
}
