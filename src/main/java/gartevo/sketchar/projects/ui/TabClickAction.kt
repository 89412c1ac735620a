/*
 * Wraps a no-argument callback as a class that forwards each invocation to it.
 */
package gartevo.sketchar.projects.ui

class TabClickAction(private val onTabClicked: () -> Unit) : () -> Unit {
    override operator fun invoke() {
        onTabClicked()
    }
}
