/*
 * Binds a fixed position to onClick as a no-argument callback.
 */
package gartevo.sketchar.learn.onelesson

internal class PositionClickAction(
    private val onClick: (Int) -> Unit,
    private val position: Int
) : () -> Unit {
    override fun invoke(): Unit = onClick(position)
}
