/*
 * Shared no-op playback callback object that does nothing when invoked.
 */
package gartevo.sketchar.shared.ui.sharedcomposables

internal object EmptyPlaybackHandler : () -> Unit{
    override fun invoke() {}
}
