/*
 * Shared no-argument callback object whose invocation has no effect at all.
 */
package gartevo.sketchar.collab.ui.featured

object NoOpCallbackB : () -> Unit {
    override fun invoke() {}
}
