/*
 * Wraps a click lambda in its own function object, which simply calls it.
 */
package gartevo.sketchar.navigation.content

/**
 * Forwards clicks to [onClick].
 */
internal class OnClickForwarder(
    private val onClick: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onClick()
    }
}
