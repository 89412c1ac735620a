/*
 * Receives any ProfileUIEvent and does nothing with it.
 */
package gartevo.sketchar.profile.ui

internal object EmptyEventHandler : (ProfileUIEvent) -> Unit {
    override fun invoke(event: ProfileUIEvent) { }
}
