package gartevo.sketchar.choose.compose

import androidx.compose.runtime.State

/**
 * A [(() -> Unit)] that invokes the current callback held in [failed].
 */
internal class DelegatedFailureCallback(
    private val failed: State<() -> Unit>) : () -> Unit {
    override fun invoke() {
        // Reads the state on each call, so a replaced callback applies immediately.
        failed.value()
    }
}
