/*
 * Wraps a back callback as a function object that forwards each call.
 */
package gartevo.sketchar.collab.ui

class OnBackAction(private val onBack: () -> Unit) : () -> Unit {
    override operator fun invoke() = onBack()
}
