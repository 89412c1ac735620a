/*
 * Ignores every ProfileUIEvent it is given, because invoke has an empty body.
 */
package gartevo.sketchar.profile.ui

internal object NoOpEventHandler : (ProfileUIEvent) -> Unit {
    override fun invoke(event: ProfileUIEvent) { }
}
