/*
 * Click callback that only calls the wrapped no-argument toTab function.
 */
package gartevo.sketchar.collab.ui.featured

internal class InvokeCallbackClick(private val toTab: () -> Unit) : () -> Unit {
    override fun invoke() = toTab()
}
