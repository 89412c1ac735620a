/*
 * Wraps a color and a callback as a no-argument function that passes that color.
 */
package gartevo.sketchar.onboarding.v4.beginner

private class ColorSelectAction(
    private val onSelect: (color: Int) -> Unit,
    private val color: Int,
) : () -> Unit {
    override fun invoke() {
        onSelect(color)
    }
}
