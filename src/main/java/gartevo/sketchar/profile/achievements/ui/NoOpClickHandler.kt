/*
 * A shared do-nothing click callback, used as the default listener.
 */
package gartevo.sketchar.profile.achievements.ui

internal object NoOpClickHandler : () -> Unit {
    override fun invoke() {}
}
