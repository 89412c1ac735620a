package gartevo.sketchar.pictureedit.style

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

/** Job-cancellation check used while a heavy render runs. */
class EnsureActiveAction(
    private val scope: CoroutineScope,
) : () -> Unit {
    /**
     * Throws CancellationException once the scope's job is cancelled, stopping the render early.
     */
    override fun invoke() = scope.coroutineContext.ensureActive()
}
