/*
 * Function object that forwards each call to the wrapped leftLambda.
 */
package gartevo.sketchar.shared.ui.sharedcomposables

class LeftActionLambda(
    private val leftLambda: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        leftLambda()
    }
}
