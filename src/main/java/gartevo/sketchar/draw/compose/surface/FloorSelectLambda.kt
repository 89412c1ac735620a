/*
 * Turns the type-taking checkmark callback into a no-argument action that reports "floor".
 */
package gartevo.sketchar.draw.compose.surface

internal class FloorSelectLambda(private val onCheckmarkClick: (type: String) -> Unit) : () -> Unit {
    override fun invoke() {
        onCheckmarkClick("floor")
    }
}
