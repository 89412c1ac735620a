/*
 * A callback that does nothing, for calls that require one.
 */
package gartevo.sketchar.choose

internal object NoOpCallback : () -> Unit {
    override fun invoke() {}
}
