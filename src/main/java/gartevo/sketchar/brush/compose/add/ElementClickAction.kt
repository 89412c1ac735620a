/*
 * Function object that forwards each invocation to the wrapped click callback.
 */
package gartevo.sketchar.brush.compose.add

internal class ElementClickAction(private val onElementClick: () -> Unit) : () -> Unit {
    override fun invoke() = onElementClick.invoke()
}
