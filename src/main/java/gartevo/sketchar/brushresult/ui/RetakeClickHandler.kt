/*
 * Function object that forwards each invocation to the wrapped callback.
 */
package gartevo.sketchar.brushresult.ui

class RetakeClickHandler(
    private val onRetakeClick: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        onRetakeClick()
    }
}
