/*
 * Function object whose invoke just runs the wrapped click lambda.
 */
package gartevo.sketchar.learn.ui.featured

internal class ClickAction(private val onClick: () -> Unit) : () -> Unit {
    override fun invoke() = onClick()
}
