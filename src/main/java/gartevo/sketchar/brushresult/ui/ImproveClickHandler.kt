/*
 * Function object that forwards each invocation to the wrapped callback.
 */
package gartevo.sketchar.brushresult.ui

class ImproveClickHandler(
    private val onImproveClick: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        onImproveClick()
    }
}
