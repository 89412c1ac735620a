/*
 * Function object that calls the supplied no-click callback each time it is invoked.
 */
package gartevo.sketchar.main.ui

internal class NoClickAction(private val onNoClick :() -> Unit) : () -> Unit {
    override fun invoke() {
        onNoClick()
    }
}
