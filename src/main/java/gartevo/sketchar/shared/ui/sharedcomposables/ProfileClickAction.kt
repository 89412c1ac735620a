/*
 * Wraps the profile click callback as a function object and invokes it unchanged.
 */
package gartevo.sketchar.shared.ui.sharedcomposables

class ProfileClickAction(
    private val onProfileClick: () -> Unit
) : () -> Unit {

    override fun invoke() {
        onProfileClick()
    }
}
