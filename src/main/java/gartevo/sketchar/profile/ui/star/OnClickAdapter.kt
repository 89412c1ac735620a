/*
 * Wraps a no-argument callback in a function object that forwards each call.
 */
package gartevo.sketchar.profile.ui.star

class OnClickAdapter(private val onUiEvent: () -> Unit): () -> Unit  {
    override fun invoke() = onUiEvent()
}
