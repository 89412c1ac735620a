/*
 * Discards every ProfileUIEvent passed to it, because invoke has an empty body.
 */
package gartevo.sketchar.profile.ui

internal object IgnoringEventHandler : (ProfileUIEvent) -> Unit {
    override fun invoke(event: ProfileUIEvent) { }
}
