/*
 * A function object that forwards each invocation to onSave and does nothing else.
 */
package gartevo.sketchar.learn.ui.featured

internal class SaveAction(private val onSave: () -> Unit) : () -> Unit {
    override fun invoke(): Unit = onSave()
}
