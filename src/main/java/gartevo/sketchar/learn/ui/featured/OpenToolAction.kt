/*
 * Wraps a no-argument callback as a function object that calls it unchanged.
 */
package gartevo.sketchar.learn.ui.featured

internal class OpenToolAction(private val onOpenTool: () -> Unit) : () -> Unit {
  override fun invoke(): Unit {
    onOpenTool()
  }
}
