package gartevo.sketchar.profile.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.a

/**
 * Semantics block that applies a fixed semantics property to its receiver.
 */
internal object SemanticsMarker : (SemanticsPropertyReceiver) -> Unit {
    /**
     * A single shared instance. The property it applies depends only on the receiver.
     */
    override fun invoke(sem: SemanticsPropertyReceiver) {
        sem.a()
    }
}
