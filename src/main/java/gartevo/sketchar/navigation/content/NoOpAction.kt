/*
 * Shared action that does nothing, for callbacks that must be supplied but need no behaviour.
 */
package gartevo.sketchar.navigation.content

internal object NoOpAction : () -> Unit {
    override fun invoke() = run {}
}
